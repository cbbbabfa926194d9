/*
 * Lists service groups; each row holds its own nested GroupServiceEntryTimeAdapter for the group's
 * bookings. Booking selection is kept as one id list, selectedItemIds, shared by all rows. When a
 * nested item is clicked, the row merges that nested adapter's selection into the shared list and
 * sends a copy to callback. Each row's shownSelection records what it last gave its nested
 * adapter. Because of this, ids cleared in one row are dropped from the shared list, while ids
 * selected in other rows are kept.
 */
package ru.garnetix.fragment.groupService.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.groupservice.ServiceBooking

class GroupServiceEntryAdapter(var callback: ItemClickListener? = null) :
    RecyclerView.Adapter<GroupServiceEntryAdapter.EntryVH>() {

    private var items: List<ServiceBooking> = ArrayList()
    /**
     * Assigning this from outside does not rebind rows. Visible rows take the new value only on
     * their next bind.
     */
    var selectedItemIds: List<String> = ArrayList()
    private var currency: Currency? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): EntryVH {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_group_service_entry, viewGroup, false)

        return EntryVH(view)
    }

    override fun onBindViewHolder(entryTimeVH: EntryVH, position: Int) {
        entryTimeVH.bind(items[position])
    }

    override fun getItemCount() = items.size

    @Suppress("MemberVisibilityCanBePrivate")
    inner class EntryVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Created once per holder and reused across binds; bind swaps in the items, currency and
         * selection.
         */
        private val entryTimeAdapter = GroupServiceEntryTimeAdapter()
        private val tvTitle: TextView = itemView.findViewById(R.id.title)
        private var shownSelection: List<String> = ArrayList()

        init {
            val rvEntryTime = itemView.findViewById<RecyclerView>(R.id.rvEntryTime)

            // The callback reports the selected ids of all rows, merged into this adapter's
            // selectedItemIds.
            entryTimeAdapter.listener = SimpleItemClickListener { _, _ ->
                val current = ArrayList(entryTimeAdapter.selectedItemIds)
                // Example: with shared [a, b], shownSelection [a] and current [c], a is removed
                // and c is added, giving [b, c].
                val merged = ArrayList(selectedItemIds)
                merged.removeAll(shownSelection.filter { it !in current })
                merged.addAll(current.filter { it !in merged })
                selectedItemIds = merged
                shownSelection = current
                callback?.onServiceBookingClick(ArrayList(merged))
            }
            // The selection is copied when the holder is created and again on each bind.
            entryTimeAdapter.selectedItemIds = ArrayList(selectedItemIds)
            shownSelection = ArrayList(selectedItemIds)
            rvEntryTime.adapter = entryTimeAdapter
        }

        fun bind(item: ServiceBooking) {
            tvTitle.text = item.name
            entryTimeAdapter.setCurrency(currency)
            entryTimeAdapter.selectedItemIds = ArrayList(selectedItemIds)
            shownSelection = ArrayList(selectedItemIds)
            // Null bookings show as an empty nested list.
            entryTimeAdapter.setItems(item.bookings ?: ArrayList())
        }
    }

    interface ItemClickListener {
        fun onServiceBookingClick(selectedItemIds: ArrayList<String>)
    }

    fun setItems(items: List<ServiceBooking>?) {
        this.items = items ?: ArrayList()
        notifyDataSetChanged()
    }

    /**
     * Does not notify; the currency reaches the nested adapters only when rows are bound again.
     */
    fun setCurrency(currency: Currency?) {
        this.currency = currency
    }
}
