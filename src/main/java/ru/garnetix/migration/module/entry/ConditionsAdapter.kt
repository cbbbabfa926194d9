/*
 * Displays reservation condition items in a list. Each row shows an optional title, a nested list
 * of positions and an optional description, and any empty part is hidden with GONE. The nested
 * list is filled by a PositionsAdapter that belongs to the row holder. Rows are diffed by plain
 * equality.
 */
package ru.garnetix.migration.module.entry

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import kotlinx.android.synthetic.main.list_item_condition.*

import ru.garnetix.R
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.retrofit.response.ReservationResponse.Item

class ConditionsAdapter : ListAdapter<Item, ConditionsAdapter.ConditionsHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConditionsHolder {
        return ConditionsHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_condition, parent, false))
    }

    override fun onBindViewHolder(holder: ConditionsHolder, position: Int) = holder.render(position)

    inner class ConditionsHolder(override val containerView: View) : BaseViewHolder(containerView) {

        // One nested adapter per holder is reused across rebinds, so binding a row only resubmits
        // its positions list.
        val adapter = PositionsAdapter()

        override fun render(pos: Int) {
            val item = getItem(pos)

            tvTitle1.visibility = if (!TextUtils.isEmpty(item.title)) View.VISIBLE else View.GONE
            tvTitle1.text = item.title
            rvPositions.adapter = adapter

            // Null or empty positions hide the nested list, and submitList still receives them,
            // which clears the rows left over from the previous item.
            rvPositions.visibility = if (item.positions.isNullOrEmpty()) View.GONE else View.VISIBLE
            adapter.submitList(item.positions)

            tvDescription.visibility =
                if (!TextUtils.isEmpty(item.description)) View.VISIBLE else View.GONE
            tvDescription.text = item.description
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Item>() {

        /**
         * Because identity is also judged by equality, an edited item is diffed as a removal plus
         * an insertion rather than as a change.
         */
        override fun areItemsTheSame(oldItem: Item,
                                     newItem: Item): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Item,
                                        newItem: Item): Boolean {
            return oldItem == newItem
        }
    }
}
