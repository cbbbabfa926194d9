/*
 * Binds Filterable entries to rows that show each entry's value, with a check mark on the selected
 * ones. Each row tap is passed to the supplied listener along with the row's adapter position. The
 * adapter keeps no selection logic of its own, so the listener decides what a tap changes.
 */
package ru.garnetix.migration.module.navigation.catalog.filter.single

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.module.navigation.catalog.filter.Filterable

class SingleFilterAdapter(
    val callback: SimpleItemClickListener,
) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Declared with out, so a list of any Filterable subtype can be assigned while the adapter
     * only reads it. Assigning a new list redraws every row, but changing flags inside the current
     * list does not.
     */
    var items: ArrayList<out Filterable> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class SingleHolder(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {

        init {
            (containerView).setOnClickListener(this)
        }

        override fun render(pos: Int) {
            containerView.findViewById<TextView>(R.id.tvName).text = items[pos].value
            // GONE rather than INVISIBLE, so unselected rows leave no space for the icon.
            containerView.findViewById<ImageView>(R.id.ivCheck).visibility =
                if (items[pos].selected) View.VISIBLE else View.GONE
        }

        override fun onClick(v: View?) {
            callback.onItemClick(v, bindingAdapterPosition)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {
        return SingleHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_filter_single, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
