/*
 * Displays reservation positions in a RecyclerView. ListAdapter diffs each submitted list using
 * DiffCallback and inflates list_item_position rows. Each holder looks up its item by adapter
 * position and fills two text lines, hiding the first line and the divider when line1 is empty.
 */
package ru.garnetix.migration.module.entry

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.garnetix.R
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.retrofit.response.ReservationResponse

class PositionsAdapter : ListAdapter<ReservationResponse.Position, PositionsAdapter.PositionHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PositionHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_position, parent, false)
        return PositionHolder(view)
    }

    override fun onBindViewHolder(holder: PositionHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Inner, so render can call the adapter's getItem with the bound position.
     */
    inner class PositionHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun render(pos: Int) {
            val position = getItem(pos)

            // TextUtils.isEmpty treats null and "" alike, so a missing line1 hides both its view
            // and the divider, leaving line2 alone.
            containerView.findViewById<TextView>(R.id.tvLine1).visibility = if (!TextUtils.isEmpty(position.line1)) View.VISIBLE else View.GONE
            containerView.findViewById<TextView>(R.id.tvDivider).visibility = if (!TextUtils.isEmpty(position.line1)) View.VISIBLE else View.GONE

            containerView.findViewById<TextView>(R.id.tvLine1).text = position.line1

            containerView.findViewById<TextView>(R.id.tvLine2).text = position.line2
        }
    }

    class DiffCallback: DiffUtil.ItemCallback<ReservationResponse.Position>() {
        override fun areItemsTheSame(
            oldItem: ReservationResponse.Position,
            newItem: ReservationResponse.Position
        ): Boolean {
            // Identity uses ==, so a changed item is treated as a removal plus an insertion rather
            // than an in-place update.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ReservationResponse.Position,
            newItem: ReservationResponse.Position
        ): Boolean {
            // DiffUtil only reaches this for items already equal, so it always returns true here.
            return oldItem == newItem
        }
    }
}
