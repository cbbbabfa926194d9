/*
 * Shows warning strings, one text row per entry of items. Assigning a new list to items refreshes
 * every row. Changing the current list in place does not, because the setter only runs on
 * assignment.
 */
package ru.garnetix.fragment.multientry.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.R
import ru.garnetix.migration.common.BaseViewHolder

class WarningAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    var items = ArrayList<String>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        WarningViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_warning, parent, false)
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)
    override fun getItemCount() = items.size

    // region WarningViewHolder
    inner class WarningViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        override fun render(pos: Int) {
            // pos comes straight from onBindViewHolder and is always below items.size, because
            // getItemCount returns that size.
            containerView.findViewById<TextView>(R.id.warning).text = items[pos]
        }
    }

    // endregion
}
