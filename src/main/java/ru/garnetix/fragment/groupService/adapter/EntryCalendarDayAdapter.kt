/*
 * Renders a list of date strings as selectable day cards, with at most one card selected at a
 * time. The selection is kept as an index in `selectedItemPosition` (-1 for none), which every
 * view holder reads and writes through the inner class. A click on a card updates that index,
 * reports the date or null to `listener`, recolors the card at once and rebinds the previously
 * selected card. `setItems` moves the selection to the same date string in the new list, or, when
 * `alwaysDateSelected` is on, selects and reports the first item. For that reason
 * `setAlwaysDateSelected` has to be called before `setItems`.
 */
package ru.garnetix.fragment.groupService.adapter

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.util.DateUtil

class EntryCalendarDayAdapter : RecyclerView.Adapter<EntryCalendarDayAdapter.CalendarDayVH>() {
    /**
     * Replaced as a whole by `setItems` and never changed in place here.
     */
    private var items: List<String> = mutableListOf()
    var listener: ItemClickListener? = null
    /**
     * Index into `items` of the selected card, or -1 when no card is selected.
     */
    private var selectedItemPosition = -1
    /**
     * When true, tapping the selected card does not clear it, and `setItems` selects and reports
     * the first item.
     */
    private var alwaysDateSelected = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarDayVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_entry_calendar_day, parent, false)
        return CalendarDayVH(view)
    }

    override fun onBindViewHolder(holder: CalendarDayVH, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The selection is remapped before `items` is replaced, because the lookup needs the old list.
     * The old selected string is searched for in the new list with `lastIndexOf`, which gives -1
     * (no selection) when that date is gone. With `alwaysDateSelected` set, index 0 is chosen
     * instead.
     */
    fun setItems(items: List<String>) {
        if (alwaysDateSelected) {
            selectedItemPosition = 0
        } else if (selectedItemPosition != -1) {
            selectedItemPosition = items.lastIndexOf(this.items[selectedItemPosition])
        }
        this.items = items
        // The listener hears about the first date only when the flag is on and the new list has at
        // least one item.
        if (alwaysDateSelected && items.isNotEmpty()) {
            listener?.onItemClick(items[0])
        }
        notifyDataSetChanged()
    }

    /**
     * Clears the selection and rebinds only the card that was selected, so it goes back to the
     * unselected colors.
     */
    fun reset() {
        val selectedMontPosition = selectedItemPosition
        selectedItemPosition = -1
        notifyItemChanged(selectedMontPosition)
    }

    /**
     * Moves the selection to the card whose string equals `selectedDate`, and rebinds both the old
     * and the new card. A null date, or one not in the list, leaves the selection as it was.
     * Nothing is sent to `listener`.
     */
    fun setSelectedItem(selectedDate: String?) {
        if (selectedDate == null) {
            return
        }

        for (i in 0 until items.size) {
            if (items[i] == selectedDate){
                if (selectedItemPosition != i){
                    val position = selectedItemPosition
                    selectedItemPosition = i
                    if (position!=-1) notifyItemChanged(position)
                    notifyItemChanged(selectedItemPosition)
                }
            }
        }
    }

    fun setAlwaysDateSelected(alwaysDateSelected: Boolean) {
        this.alwaysDateSelected = alwaysDateSelected
    }

    /**
     * Inner class so that it can read and change the adapter's `items`, `selectedItemPosition`,
     * `alwaysDateSelected` and `listener`.
     */
    inner class CalendarDayVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardView: CardView = itemView.findViewById(R.id.cardView)
        private val tvMonth: TextView = itemView.findViewById(R.id.month)
        private val tvMonthDay: TextView = itemView.findViewById(R.id.monthDay)
        private val tvWeekDay: TextView = itemView.findViewById(R.id.weekDay)
        private val tvAll: TextView = itemView.findViewById(R.id.all)
        private val tvMonthSeparator: TextView = itemView.findViewById(R.id.monthSeparator)
        private val tvToday: TextView = itemView.findViewById(R.id.today)


        fun bind(date: String) {
            val dateMills = DateUtil.getMillis(date)
            val month = DateUtil.getMonth(DateUtil.getMonthFromMonthDate(date) - 1)

            // The separator shows only when this card's month differs from the previous item's
            // month, so it marks each change of month after position 0. It carries the same month
            // text as the card.
            tvMonthSeparator.visibility =
                    if (bindingAdapterPosition != 0 && DateUtil.getMonthFromMonthDate(date) != DateUtil.getMonthFromMonthDate(items[bindingAdapterPosition - 1])) View.VISIBLE else View.GONE
            tvMonthSeparator.text = month

            tvToday.visibility =
                if (DateUtils.isToday(dateMills)) View.VISIBLE else android.view.View.GONE

            tvMonth.text = month
            // The day label is the third part of the string split on '-', kept as written.
            val day = date.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()[2]
            tvMonthDay.text = day
            tvWeekDay.text = DateUtil.getDayName(DateUtil.getWeekDayFromDate(dateMills))

            setSelection()

            // Tapping the selected card clears the selection and reports null, unless
            // `alwaysDateSelected` is on. Tapping another card selects it and reports its date.
            // This card is recolored directly, and the old card is rebound only when the selection
            // actually changed.
            cardView.setOnClickListener {
                val lastPos = selectedItemPosition
                if (selectedItemPosition == bindingAdapterPosition) {
                    if (!alwaysDateSelected) {
                        selectedItemPosition = -1
                        listener?.onItemClick(null)
                    }
                } else {
                    selectedItemPosition = bindingAdapterPosition
                    listener?.onItemClick(date)
                }
                setSelection()
                if (lastPos != selectedItemPosition) {
                    notifyItemChanged(lastPos)
                }
            }
        }

        /**
         * The selected card gets the accent background with white text. Other cards follow the
         * repository's dark-theme flag, with the weekday shown in red when its text equals the
         * localized Saturday or Sunday name. That check reads `tvWeekDay.text`, so it must run
         * after `bind` has set it.
         */
        private fun setSelection() {
            if (bindingAdapterPosition != selectedItemPosition) {
                if (RepositoryImpl.getInstance().isDarkTheme) {
                    cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context,
                            R.color.gray_7))
                    tvMonth.setTextColor(Garnetix.getClr(R.color.white))
                    tvMonthDay.setTextColor(Garnetix.getClr(R.color.white))
                    tvWeekDay.setTextColor(if (tvWeekDay.text == Garnetix.getStr(R.string.sat) ||
                            tvWeekDay.text == Garnetix.getStr(R.string.sun)) ContextCompat.getColor(
                            itemView.context, R.color.red) else Garnetix.getClr(R.color.white))
                    tvAll.setTextColor(Garnetix.getClr(R.color.white))
                } else {
                    cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context,
                            R.color.white))
                    tvMonth.setTextColor(Garnetix.getClr(R.color.black))
                    tvMonthDay.setTextColor(Garnetix.getClr(R.color.black))
                    tvWeekDay.setTextColor(if (tvWeekDay.text == Garnetix.getStr(R.string.sat) ||
                            tvWeekDay.text == Garnetix.getStr(R.string.sun)) ContextCompat.getColor(
                            itemView.context, R.color.red) else Garnetix.getClr(R.color.black))
                    tvAll.setTextColor(Garnetix.getClr(R.color.black))
                }
            } else {
                cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context,
                        R.color.colorAccent))
                tvMonth.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                tvMonthDay.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                tvWeekDay.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                tvAll.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            }
        }
    }

    /**
     * Receives the tapped date, or null when a click clears the selection.
     */
    interface ItemClickListener {
        fun onItemClick(date: String?)
    }
}
