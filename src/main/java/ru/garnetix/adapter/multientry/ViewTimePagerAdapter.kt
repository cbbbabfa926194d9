/*
 * Shows one page per journal day, and each page is a MultiEntryTimeView built with the adapter's
 * company and view model. setData swaps in the days, the shared entries list and the entry index,
 * then rebinds every page. Binding hands each page the same entries, diffTime, discountId and
 * listener, plus its own page index. diffTime, discountId and timeChooseListener only reach a page
 * when it is bound, so set them before setData or before a rebind.
 */
package ru.garnetix.adapter.multientry

import android.view.View
import android.view.ViewGroup

import java.util.ArrayList

import ru.garnetix.adapter.RecyclerPagerAdapter
import ru.garnetix.listener.TimeChooseListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.JournalDay
import ru.garnetix.util.DateUtil
import ru.garnetix.view.time.MultiEntryTimeView

class ViewTimePagerAdapter(
    val company: Int,
    val viewModel: BlankViewModel
) : RecyclerPagerAdapter<ViewTimePagerAdapter.TimeViewHolder>() {

    /**
     * May be null. It is passed unchanged to every page.
     */
    private var entries: ArrayList<Entry>? = null
    private var days: ArrayList<JournalDay> = ArrayList()
    /**
     * The index of the entry this pager serves, stored by setData and given to each page on bind.
     */
    private var adapterPosition: Int = 0
    var timeChooseListener: TimeChooseListener? = null
    var diffTime: Boolean = false
    var discountId: Int = 0

    inner class TimeViewHolder(itemView: View) : RecyclerPagerAdapter.ViewHolder(itemView) {

        /**
         * The cast holds because onCreateViewHolder always supplies a MultiEntryTimeView.
         */
        internal val timeView = itemView as MultiEntryTimeView

        init {
            timeView.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return days.size
    }

    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        holder.timeView.setDate(DateUtil.createDate(days[position].date))
        holder.timeView.setEntries(entries)
        holder.timeView.setDiffTime(diffTime)
        holder.timeView.setEntryPosition(adapterPosition)
        // Lets the page know which day index it is showing.
        holder.timeView.pagerPosition = position
        holder.timeView.setTimeChooseListener(timeChooseListener)
        holder.timeView.setDiscountId(discountId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder {
        return TimeViewHolder(MultiEntryTimeView(parent.context, company, viewModel))
    }

    /**
     * Keeps the caller's list objects themselves, so later changes to them are seen on the next
     * bind.
     */
    fun setData(daysList: ArrayList<JournalDay>, multiEntry: ArrayList<Entry>?, position: Int) {
        this.days = daysList
        this.entries = multiEntry
        adapterPosition = position
        notifyDataSetChanged()
    }

    /**
     * This refresh path re-queries dates on the existing view instead of running onBindViewHolder
     * again.
     */
    override fun onNotifyItemChanged(viewHolder: RecyclerPagerAdapter.ViewHolder) {
        (viewHolder as TimeViewHolder).timeView.queryDates(false)
    }
}
