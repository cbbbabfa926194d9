/*
 * Renders one month of day cells for choosing a date, on top of CalendarAdapter, which supplies
 * inflater, datesList, month, today, calendarModel and listener. Every cell is an
 * IntensityViewHolder, and onBindViewHolder simply hands the position to its render method. render
 * writes the day number and greys out days outside the shown month. In-month days are styled by
 * whether calendarModel has the date. Clicks send the cell's timestamp to listener.onDateClicked.
 */
package ru.garnetix.calendar.pager

import android.content.Context
import android.view.View
import android.view.ViewGroup

import ru.garnetix.R
import ru.garnetix.databinding.GridviewItemEntryDateBinding
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.common.getClr
import ru.garnetix.migration.entity.CalendarModel
import ru.garnetix.util.DateUtil

class CalendarChooseAdapter(month: Int, year: Int, startDayOfWeek: Int, calendarModel: CalendarModel,
                       val context: Context) : CalendarAdapter(month, year, startDayOfWeek, calendarModel) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = inflater.inflate(R.layout.gridview_item_entry_date, parent, false)
        return IntensityViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class IntensityViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = GridviewItemEntryDateBinding.bind(containerView)
        init {
            // layoutPosition is read when the click happens, not captured at bind time, so a
            // recycled holder reports the date it currently shows.
            itemView.setOnClickListener { listener.onDateClicked(datesList[layoutPosition]) }
        }

        override fun render(pos: Int) {
            // Entries in datesList are nullable; the !! throws if this position has no date.
            val date: Long = datesList[pos]!!
            binding.dayNumber.text = DateUtil.getDayFromDate(date).toString()

            // Days outside the displayed month are shown greyed out
            if (DateUtil.getCalendarMonthFromDate(date) == month)
                setupView(date)
            else {
                containerView.setBackgroundColor(context.getClr(R.color.white_or_gray_06))
                binding.dayNumber.setTextColor(context.getClr(R.color.gray_2)) }
        }

        private fun setupView(date: Long) {
            // The lookup key is DateUtil.createDate(date), not the raw timestamp, and the !!
            // throws if that returns null; days in the model get normal text and the intensity
            // marker, other days get a shaded cell and hide it.
            if (calendarModel.containsKey(DateUtil.createDate(date)!!)) {
                binding.dayNumber.setTextColor(context.getClr(R.color.black_or_white))
                binding.workerDayIntensity.visibility = View.VISIBLE
                containerView.setBackgroundColor(context.getClr(R.color.white_or_gray_06))
            } else {
                containerView.setBackgroundColor(context.getClr(R.color.gray_8))
                binding.dayNumber.setTextColor(context.getClr(R.color.gray_4))
                binding.workerDayIntensity.visibility = View.GONE
            }

            // Runs after both branches so today's accent colour wins over either text colour; it
            // matches only when the two Long values are exactly equal.
            if (date == today) binding.dayNumber.setTextColor(context.getClr(R.color.colorAccent))
        }
    }
}
