/*
 * Shows category names as tappable cards and highlights the card whose index equals selection. A
 * tap stores the tapped position as the selection, reports it to the callback and redraws every
 * card, so only the tapped card stays highlighted. Replacing items or selection from outside also
 * redraws the whole list through the property setters.
 */
package ru.garnetix.adapter.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Category

class CategoriesFilterAdapter(val callback: SimpleItemClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {


    /**
     * This is an index into items, and the default 0 highlights the first category; a value
     * outside the list highlights nothing.
     */
    var selection: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Assigning a new list redraws everything, but changing the existing list in place does not
     * notify the adapter.
     */
    var items: ArrayList<Category> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflated =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_category_filter, parent, false)
        return CategoryFilterHolder(inflated)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = items.size

    inner class CategoryFilterHolder(override val containerView: View) :
        BaseViewHolder(containerView) {
        init {
            // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) while a layout change is
            // pending, and then -1 would be stored and sent to the callback.
            containerView.setOnClickListener { view ->
                selection = bindingAdapterPosition
                callback.onItemClick(view, selection)
                notifyDataSetChanged()
            }
        }

        override fun render(pos: Int) {
            // Selected card: colorAccent background with white text. Any other card:
            // white_or_gray_06 background with gray_2 text. Both branches always set a color, so a
            // recycled card never keeps the previous highlight.
            with(containerView) {
                findViewById<CardView>(R.id.cvCategory).setCardBackgroundColor(
                    context.getColor(
                        if (selection == pos) R.color.colorAccent else R.color.white_or_gray_06
                    )
                )
                findViewById<TextView>(R.id.tvCategory).setTextColor(
                    context.getColor(
                        if (selection == pos) R.color.white else R.color.gray_2
                    )
                )
                findViewById<TextView>(R.id.tvCategory).text = items[pos].name
            }
        }

    }
}
