/*
 * Shows bookings as time-range rows with the worker's name, price and an optional resource title,
 * and lets the user select several rows at once. setItems replaces the list and redraws every row.
 * setCurrency only stores the currency, which later binds read. The selection is the shared
 * selectedItemIds set of booking ids, so a highlight follows the booking rather than the row
 * position. A click toggles the id, then notifies the listener, then repaints that row.
 */
package ru.garnetix.fragment.groupService.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.groupservice.Booking
import ru.garnetix.util.AmPmUtils

class GroupServiceEntryTimeAdapter : RecyclerView.Adapter<GroupServiceEntryTimeAdapter.EntryTimeVH>() {

    /**
     * Holds booking ids, not positions. A click adds an id when it is absent and removes every
     * copy of it when it is present. Callers may read or replace the list, and a replacement shows
     * as rows are rebound.
     */
    var selectedItemIds = arrayListOf<String>()
    var listener: SimpleItemClickListener? = null
    private var items: List<Booking> = arrayListOf()
    private var currency: Currency? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryTimeVH {
        return EntryTimeVH(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_group_service_entry_time, parent, false)
        )
    }

    override fun onBindViewHolder(holder: EntryTimeVH, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun setItems(items: List<Booking>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setCurrency(currency: Currency?) {
        this.currency = currency
    }

    inner class EntryTimeVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTime = itemView.findViewById<TextView>(R.id.time)
        private val tvName = itemView.findViewById<TextView>(R.id.name)
        private val tvPrice = itemView.findViewById<TextView>(R.id.price)
        private val tvResource = itemView.findViewById<TextView>(R.id.tvResource)

        fun bind(item: Booking) {

            // Times come as "date time"; the time part is the second token
            val from = item.time.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            // Both values need a second space-separated token, or index 1 is out of range.
            val to = item.timeTo.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            val timeText: String = if (Garnetix.is24HourFormat()) {
                // substring(0, 5) keeps HH:mm, so tokens "09:30:00" and "11:00:00" give
                // "09:30-11:00". Each token must be at least five characters long.
                String.format("%s-%s", from.substring(0, 5), to.substring(0, 5))
            } else {
                // In 12-hour mode each HH:mm part goes through AmPmUtils.convertToAmPm before the
                // two parts are joined with a hyphen.
                String.format(
                    "%s-%s",
                    AmPmUtils.convertToAmPm(from.substring(0, 5)),
                    AmPmUtils.convertToAmPm(to.substring(0, 5))
                )
            }
            tvTime.text = timeText
            tvName.text = item.workerUsername
            // costFloating is nullable, and only true adds the prefix. With cost 500 and true the
            // text is the from_ot string plus " 500". With false or null it is just "500".
            val cost = if (item.costFloating == true) {
                "${Garnetix.getStr(R.string.from_ot)} ${item.cost}"
            } else {
                item.cost.toString()
            }
            // Falls back to the ruble sign when no currency is set or its abbr is null, giving
            // e.g. "500 ₽".
            val abbr = currency?.abbr ?: "₽"
            tvPrice.text = "$cost $abbr"
            // Both branches set visibility because holders are recycled. Without the VISIBLE
            // branch, a row reused after a booking with no resource would stay hidden.
            if (item.resourceTitle.isNullOrEmpty()) {
                tvResource.visibility = View.GONE
            } else {
                tvResource.visibility = View.VISIBLE
                tvResource.text = item.resourceTitle
            }
            // Runs on every bind so a recycled holder drops the highlight of the row it showed
            // before.
            setSelection()
            itemView.setOnClickListener {
                // Ignores clicks while the row has no adapter position, such as during removal.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                if (selectedItemIds.contains(item.id)) selectedItemIds.removeIf { it == item.id }
                else selectedItemIds.add(item.id)
                // The listener runs after the set changes, so it sees the updated selection.
                listener?.let { it.onItemClick(itemView, bindingAdapterPosition) }
                setSelection()
            }
        }

        private fun setSelection() {
            // Looks up the booking through the holder's current position, so the highlight matches
            // the row that is bound now.
            if (selectedItemIds.contains(items[bindingAdapterPosition].id)) {
                itemView.setBackgroundResource(R.drawable.background_item_group_service_selected)
            } else {
                itemView.setBackgroundResource(R.drawable.background_item_clicked_card)
            }
        }
    }
}
