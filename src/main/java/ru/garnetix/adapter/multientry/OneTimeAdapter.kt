/*
 * A RecyclerView adapter that shows one time-picker row per MultiEntry, followed by a trailing row
 * that asks for a new entry. Each TimePickerHolder fills an EntryWorkerView and requests the
 * available dates for its entry through the view model. It turns the response into tab days and a
 * pager of times, and the user can move between them with the tab bar, pager swipes or a
 * CalendarDialog. Header, delete and add clicks go to the TimeChooseListener with the current
 * adapter position. setModel replaces the data and redraws every row, while setDate and
 * setWarnings only store values that the next bind reads.
 */
package ru.garnetix.adapter.multientry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import io.reactivex.functions.Consumer

import java.util.Calendar

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.dialog.CalendarDialog
import ru.garnetix.listener.SelectDateListener
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.TimeChooseListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.entity.JournalDay
import ru.garnetix.migration.entity.MultiEntry
import ru.garnetix.migration.entity.OverviewDay
import ru.garnetix.migration.entity.Warning
import ru.garnetix.migration.entity.Worker
import ru.garnetix.migration.entity.retrofit.request.DatesRequest
import ru.garnetix.migration.entity.retrofit.response.DatesResponse
import ru.garnetix.util.DateUtil
import ru.garnetix.view.JournalTabBar
import ru.garnetix.view.time.ResizableViewPager

class OneTimeAdapter(val listener: TimeChooseListener,
                     val fragmentManager: FragmentManager,
                     val viewModel: BlankViewModel) : RecyclerView.Adapter<BaseViewHolder>() {

    private var model = ArrayList<MultiEntry>()
    private var workers = ArrayList<Worker>()
    /**
     * This date is shared by all rows. Each date response overwrites it with that row's start date
     * before readDays compares against it.
     */
    private var date: String? = null
    private var warnings: ArrayList<Warning>? = null

    /**
     * The second argument is really the view type, which is the layout id returned by
     * getItemViewType, so it is inflated directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): BaseViewHolder {
        val inflater=LayoutInflater.from(parent.context)

        return when (position) {
            R.layout.list_item_add_new_entry -> {
                val view = inflater.inflate(position, parent, false)
                AddEntryHolder(view)
            }
            else -> {
                val view = inflater.inflate(position, parent, false)
                TimePickerHolder(view)
            }
        }
    }

    /**
     * The position equal to model.size is the add row. For example, with 3 entries, positions 0–2
     * are time rows and position 3 is the add row, matching an item count of 4. With an empty
     * model, position 0 is the add row, so a TimePickerHolder, which reads model[0], is only built
     * when the model has at least one item.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            model.size -> R.layout.list_item_add_new_entry
            else -> R.layout.list_item_super_time
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // AddEntryHolder has nothing to bind.
        when (holder) {
            is TimePickerHolder -> holder.render(position)
        }
    }

    override fun getItemCount() = model.size + 1

    /**
     * The lists passed in are stored as they are, not copied, so later changes to them show up on
     * the next bind.
     */
    fun setModel (copies: ArrayList<MultiEntry>, workerArray: ArrayList<Worker>) {
        this.model = copies
        this.workers = workerArray
        notifyDataSetChanged()
    }

    /**
     * This does not notify the adapter, so the new value takes effect only when rows are rendered
     * again.
     */
    fun setDate (date: String?) {
        this.date = date
    }

    fun setWarnings (warnings: ArrayList<Warning>?) {
        this.warnings = warnings
    }

    inner class TimePickerHolder(override val containerView: View) : BaseViewHolder(containerView), SimpleItemClickListener {

        private val tabBar: JournalTabBar = itemView.findViewById(R.id.header)
        private val pager: ResizableViewPager = itemView.findViewById(net.garnetix.fabio.R.id.schedule_pager)
        /**
         * companyId and discountId come from the first model item when the holder is created, and
         * they stay fixed if the holder is later reused for another position.
         */
        private val timeAdapter = ViewTimePagerAdapter(model[0].companyId, viewModel)
        private val adapter: OverviewTabBarAdapter
        private val calendarButton: ImageView = itemView.findViewById(R.id.calendar_button)
        /**
         * This is the index into days of the tab to show. readDays sets it when a returned day
         * equals date, and a tab click sets it too.
         */
        private var selectedPosition = 0
        private var days = ArrayList<JournalDay>()
        private var dates = ArrayList<String>()

        init {
            timeAdapter.timeChooseListener = listener
            timeAdapter.discountId = model[0].discountId
            pager.addOnPageChangeListener(InternalViewPagerListener())
            pager.adapter = timeAdapter
            // The holder passes itself as the click listener, so tab taps reach onItemClick.
            adapter = OverviewTabBarAdapter(this)
            tabBar.setAdapter(adapter)

            containerView.findViewById<TextView>(R.id.visibility_button).setOnClickListener {
                // bindingAdapterPosition is read at click time, so the listener gets the row's
                // current position even after items move.
                listener.onHeaderClicked(bindingAdapterPosition)
            }
            calendarButton.setOnClickListener { setupDialogFragment() }
            containerView.findViewById<TextView>(R.id.delete_button).setOnClickListener {
                listener.onDeleteClicked(bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val item = model[pos]

            containerView.findViewById<EntryWorkerView>(R.id.workers_view).setData(item,
                workers, warnings)

            containerView.findViewById<TextView>(R.id.visit_label).text =
                Garnetix.getStr(R.string.visit_with_colon, (pos + 1).toString())
            // The delete button is hidden on the first row and when there is only one row.
            containerView.findViewById<TextView>(R.id.delete_button).visibility =
                if (model.size == 1 || pos == 0) View.GONE else View.VISIBLE
            containerView.findViewById<TextView>(R.id.visibility_button).setText(
                if (item.isVisible) R.string.collapse
                else R.string.change_time)
            // The change-time toggle stays hidden until the entry has a start time.
            containerView.findViewById<TextView>(R.id.visibility_button).visibility =
                if (item.timeBegin == 0L) View.GONE else View.VISIBLE
            containerView.findViewById<View>(R.id.time_content).visibility =
                if (!item.isVisible) View.GONE else View.VISIBLE

            // A holder that already holds days from an earlier response shows them straight away,
            // and then a fresh query always follows.
            if (isInit()) {
                setupHolder()
            }
            queryDates()
        }

        fun queryDates () {
            // The MultiEntry object is captured here so the response can be checked against the
            // row it was made for.
            val requested = model[bindingAdapterPosition]
            viewModel.executeQuery(viewModel.repository
                .apiGetDates(DatesRequest(model[bindingAdapterPosition].entries,
                    model[bindingAdapterPosition].companyId, model[bindingAdapterPosition].discountId)),
                Consumer<DatesResponse> {
                    // On an error response, whatever the row showed before is left unchanged.
                    if (it.isError) return@Consumer
                    // The response is dropped if this position now holds a different MultiEntry
                    // object, for example after setModel replaced the list. The check compares
                    // identity, not equality.
                    if (model.getOrNull(bindingAdapterPosition) !== requested) return@Consumer
                    // New lists are created so that readDays does not append to the days from a
                    // previous response.
                    days = ArrayList<JournalDay>()
                    dates = ArrayList<String>()

                    if(bindingAdapterPosition == -1) return@Consumer
                    // date is set to this entry's start, so readDays can preselect the tab
                    // containing the chosen time.
                    date = DateUtil.createDate(model[bindingAdapterPosition].timeBegin)
                    readDays(it.data)

                    // When no dates come back, days stays empty, so isInit is false on the next
                    // render and setupHolder is not run early.
                    if (it.data.isEmpty()) {
                        containerView.findViewById<TextView>(R.id.empty_message).visibility = View.VISIBLE
                        containerView.findViewById<View>(R.id.time_content).visibility = View.GONE
                    } else {
                        containerView.findViewById<TextView>(R.id.empty_message).visibility = View.GONE
                        setupHolder()
                    }
                   },
                Consumer<Throwable> {
                    }
            )
        }

        fun isInit (): Boolean {
            return days.isNotEmpty()
        }

        /**
         * selectedPosition becomes the index of the last day equal to date. With dates [d1, d2,
         * d3] and date equal to d2, it becomes 1. If no day matches, the previous value is kept.
         */
        private fun readDays (response: List<DatesResponse.Date>) {
            response.forEachIndexed { index, day ->
                val mCal = Calendar.getInstance()
                val dayDate = day.day
                if (date != null && dayDate == date) {
                    selectedPosition = index
                }
                dates.add(dayDate)
                mCal.timeInMillis = DateUtil.getMillis(dayDate)
                days.add(OverviewDay(mCal, day.dayTime))
            }
        }

        private fun setupDialogFragment () {
            val dialog = CalendarDialog()
            val bundle = Bundle()
            dialog.setDateSelectedListener(createDateListener())
            // The dialog receives every available date string under the key "date".
            bundle.putStringArrayList("date", dates)
            dialog.arguments = bundle
            dialog.show(fragmentManager, "CalendarDialog")
        }

        private fun createDateListener (): SelectDateListener {
            return SelectDateListener {
                // The picked value is converted to the same string form that readDays stored, so
                // that indexOf can find it in dates.
                val parseDate = DateUtil.createDate(it)
                pager.currentItem = dates.indexOf(parseDate)
            }
        }

        /**
         * The tab days and pager data are set before currentItem, so the selected index exists in
         * the pager when it is applied.
         */
        fun setupHolder() {
            adapter.setTabDays(days)
            timeAdapter.setData(days, model[bindingAdapterPosition].entries, bindingAdapterPosition )
            pager.currentItem = selectedPosition

            itemView.findViewById<View>(R.id.super_layout).visibility = View.VISIBLE
        }

        override fun onItemClick(view: View, position: Int) {
            // The pager moves without smooth scrolling. Recording the position means a later
            // setupHolder returns to this tab, whereas a swipe only updates the tab bar.
            pager.setCurrentItem(position, false)
            selectedPosition = position
        }

        private inner class InternalViewPagerListener : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The tab bar indicator follows the swipe offset continuously, not only when a
                // page settles.
                tabBar.scrollToTab(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                tabBar.setSelectedPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
    }

    /**
     * The whole row is clickable and reports its position, which equals model.size, to
     * onAddClicked.
     */
    inner class AddEntryHolder(override val containerView: View) : BaseViewHolder(containerView) {

        init {
            itemView.setOnClickListener {
                listener.onAddClicked(bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {}
    }
}
