/*
 * Shows a FilterModel's items as a multiple-choice list in which any number of rows can be
 * checked. The adapter keeps only a reference to the item list and never changes the items itself.
 * Each holder reads the item at its position when bound, so what is drawn follows whatever the
 * callback did to that item.
 */
package ru.garnetix.migration.module.navigation.catalog.filter.multi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.module.navigation.catalog.filter.FilterModel
import ru.garnetix.migration.module.navigation.catalog.filter.Filterable

/**
 * Multiple-choice list of a filter's items; selected rows show a check. A tap goes to callback,
 * which flips the item's flag, and the row is then redrawn.
 */
class SimpleSelectableAdapter(
    val callback: SimpleItemClickListener,
    filterModel: FilterModel
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Starts as the model's own list; setAll only swaps this reference.
     */
    private var items: List<Filterable> = filterModel.items

    fun setAll(items: List<Filterable>) {
        this.items = items
        // Redraws every row, since the new list may differ in both length and content.
        notifyDataSetChanged()
    }

    inner class SelectableHolder(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {

        init {
            // The whole row, not just the check, takes the tap.
            containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            containerView.findViewById<TextView>(R.id.tvName).text = items[pos].value
            containerView.findViewById<ImageView>(R.id.ivCheck).visibility =
                if (items[pos].selected) View.VISIBLE else View.GONE
        }

        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            // A holder no longer tied to a position is ignored, so callback never receives -1.
            if (position == RecyclerView.NO_POSITION) return
            callback.onItemClick(v, position)
            // Runs after callback so the redrawn row shows the flag the callback has just set.
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        SelectableHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_filter_single, parent, false)
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = items.size
}
