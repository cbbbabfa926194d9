/*
 * Shows filter chips: one per month when two or more months are given, three day-part chips keyed
 * "1" to "3", a weekend chip, and an optional reset chip at the end. The selection lives in the
 * adapter as one month index, a list of day-part indexes and a weekend flag. Clicks change this
 * state and report the month key, day-part keys and weekend flag to `listener`, or call
 * `listener.reset` for the reset chip. `setSelectedItems` restores the state from outside, and
 * `checkResetItem` adds or removes the reset chip depending on how many filters are active.
 */
package ru.garnetix.fragment.groupService.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.list_item_entry_filter_tag.*
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.groupservice.Month

class EntryFilterTagAdapter(val listener: ItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Type tags for `FilterData`; they decide how a chip is colored and what a click on it does.
     */
    companion object {
        const val MONTH = "month"
        const val DAY_PART = "day_part"
        const val WEEKEND = "weekend"
        const val RESET = "reset"
    }

    private val items: ArrayList<FilterData> = ArrayList()
    /**
     * -1 when no month chip is selected.
     */
    private var selectedMontPosition = -1
    /**
     * Holds adapter positions, not keys. It is replaced by a new list on reset or a reset click,
     * which the click handler detects by reference.
     */
    private var selectedDayPartPositions: ArrayList<Int> = ArrayList()
    private var isWeekendSelected: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_entry_filter_tag, parent, false)
        return FilterTagVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Month chips are added only for two or more months; with null, empty or single-month input
     * the list starts with the day parts. The selection indexes are not cleared here.
     */
    fun setAll(months: List<Month>?) {
        items.clear()

        if (months != null && months.size > 1) {
            months.forEach {
                items.add(FilterData(MONTH, it.date, it.name))
            }
        }
        items.addAll(getDayParts())

        items.add(FilterData(WEEKEND, "", Garnetix.getStr(R.string.weekend)))

        notifyDataSetChanged()
    }

    private fun getDayParts(): ArrayList<FilterData> {
        return arrayListOf(FilterData(DAY_PART, "1", Garnetix.getStr(R.string.morning)),
            FilterData(DAY_PART, "2", Garnetix.getStr(R.string.afternoon)),
            FilterData(DAY_PART, "3", Garnetix.getStr(R.string.evening)))
    }

    fun insertResetItem() {
        // Only the last item is checked, because the reset chip is only ever appended at the end.
        if (items[items.size - 1].type != RESET) {
            items.add(FilterData(RESET, null, Garnetix.getStr(R.string.reset)))
            notifyItemInserted(items.size - 1)
        }
    }

    fun removeResetItem() {
        if (items[items.size - 1].type == RESET) {
            items.removeAt(items.size - 1)
            // After `removeAt`, `items.size` equals the index that was removed.
            notifyItemRemoved(items.size)
        }
    }

    /**
     * Counts the active filters, with date, month, each day part and weekend adding one each. For
     * example, a month plus one day part gives 2 and shows the reset chip, while the weekend alone
     * gives 1 and removes it.
     */
    fun checkResetItem(month: String?, date: String?, dayParts: ArrayList<String>, isWeekendSelected: Boolean) {
        if ((if (date != null) 1 else 0) + (if (month != null) 1 else 0) + dayParts.size + (if (isWeekendSelected) 1 else 0) < 2) {
            removeResetItem()
        } else {
            insertResetItem()
        }
    }

    /**
     * The old positions are copied first so that the chips that were highlighted can be rebound
     * after the state is cleared. The weekend chip is found by scanning for its type.
     */
    fun reset() {
        val selectedDayPartPositions = selectedDayPartPositions
        val selectedMontPosition = selectedMontPosition
        this.selectedMontPosition = -1
        this.selectedDayPartPositions = ArrayList()
        isWeekendSelected = false

        for (i in 0 until items.size) {
            if (items[i].type == WEEKEND) notifyItemChanged(i)
        }
        notifyItemChanged(selectedMontPosition)

        for (position in selectedDayPartPositions) notifyItemChanged(position)
    }

    /**
     * Calls `reset` first to clear the old highlights. The month is matched only against MONTH
     * chips, while each day part is compared with the key of every item, whatever its type. The
     * weekend flag is applied when a weekend chip is found.
     */
    fun setSelectedItems(month: String?, dayParts: ArrayList<String>, isWeekendSelected: Boolean) {
        reset()
        for (i in 0 until items.size) {
            if (items[i].type == MONTH && items[i].key == month) {
                selectedMontPosition = i
                notifyItemChanged(i)
            }
            if (dayParts.any { it == items[i].key }) {
                selectedDayPartPositions.add(i)
                notifyItemChanged(i)
            }
            if (items[i].type == WEEKEND) {
                this.isWeekendSelected = isWeekendSelected
                notifyItemChanged(i)
            }
        }
    }

    /**
     * `tvTag` and `cardView` come from the synthetic import for `list_item_entry_filter_tag`,
     * resolved against `containerView`.
     */
    inner class FilterTagVH(override val containerView: View) : BaseViewHolder(containerView) {

        override fun render(pos: Int) {
            val data = items[pos]

            tvTag.text = data.name
            // The reset chip has fixed colors and skips the selection coloring.
            if (data.type == RESET) {
                tvTag.setTextColor(Garnetix.getClr(R.color.group_entries_reset_text_color))
                cardView.setCardBackgroundColor(Garnetix.getClr(R.color.group_entries_reset_bg_color))
            } else {
                setSelection()
            }

            // The old month index and the reference to the day-part list are saved first. Tapping
            // the selected month clears it, reset clears all state with a new list, weekend
            // toggles, and a day part adds or removes its own position.
            itemView.setOnClickListener {
                val lastPos = selectedMontPosition
                val lastDayPartPos = selectedDayPartPositions
                when (data.type) {
                    MONTH -> {
                        selectedMontPosition = adapterPosition
                        if (lastPos == selectedMontPosition) {
                            selectedMontPosition = -1
                        }
                    }
                    RESET -> {
                        selectedDayPartPositions = ArrayList()
                        selectedMontPosition = -1
                        isWeekendSelected = false
                    }
                    WEEKEND -> isWeekendSelected = !isWeekendSelected
                    DAY_PART -> {
                        if (selectedDayPartPositions.contains(adapterPosition)) {
                            selectedDayPartPositions.remove(adapterPosition)
                        } else {
                            selectedDayPartPositions.add(adapterPosition)
                        }
                    }
                }

                if (data.type == RESET) {
                    listener.reset()
                } else {
                    // Day parts are reported by their keys as strings, not by their positions.
                    listener.onItemClick(if (selectedMontPosition == -1) null else items[selectedMontPosition].key, ArrayList(selectedDayPartPositions.map { items[it].key.toString() }), isWeekendSelected)
                }

                if (data.type != RESET) setSelection()
                // Compared by reference, so it is true only after a reset click, which replaced
                // the list. The old day-part chips are then rebound, whereas toggling a day part
                // edits the list in place and only this chip is recolored.
                if (lastDayPartPos !== selectedDayPartPositions) {
                    for (pos in lastDayPartPos) notifyItemChanged(pos)
                }
                // Rebinds the previous month chip when another month replaced it or it was
                // cleared.
                if (lastPos != -1 && lastPos != selectedMontPosition) notifyItemChanged(lastPos)
            }
        }

        /**
         * A chip is highlighted when it is the selected month, one of the selected day parts, or
         * the weekend chip while the flag is set.
         */
        private fun setSelection() {
            if (selectedMontPosition != adapterPosition && !selectedDayPartPositions.contains(adapterPosition) && !(items[adapterPosition].type == WEEKEND && isWeekendSelected)) {
                if (RepositoryImpl.getInstance().isDarkTheme) {
                    cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.gray_7))
                    tvTag.setTextColor(Garnetix.getClr(R.color.white))
                } else {
                    cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
                    tvTag.setTextColor(Garnetix.getClr(R.color.black))
                }
            } else {
                cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
                tvTag.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            }
        }
    }

    /**
     * `onItemClick` gets the current month key or null, the keys of the selected day parts and the
     * weekend flag; `reset` is called for the reset chip.
     */
    interface ItemClickListener {
        fun onItemClick(month: String?, dayParts: ArrayList<String>, isWeekendSelected: Boolean)
        fun reset()
    }

    /**
     * `key` holds the month date for months, "1" to "3" for day parts and null for the reset chip.
     */
    class FilterData(val type: String, val key: String?, val name: String?)
}
