/*
 * A RecyclerView adapter shows one row per entry of a MultiEntry, followed by a last row that asks
 * the listener to add an entry. Each entry row shows workers and warnings and a collapsible time
 * picker: a ViewPager of days paired with a tab bar. The row's days come from a dates request sent
 * through the view model each time the row is bound. The visibilities list holds each entry's
 * expanded state by index, and render, setupVisibility and the toggle button read it by position,
 * so it must be rebuilt through setModel or createVisibilityArray whenever the entries change.
 * getItemCount dereferences model, so a non-null model has to be set before the list is laid out.
 */
package ru.garnetix.adapter.multientry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import io.reactivex.functions.Consumer
import java.util.Calendar
import kotlinx.android.synthetic.main.list_item_super_time.view.*
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.dialog.CalendarDialog
import ru.garnetix.listener.SelectDateListener
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.TimeChooseListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.JournalDay
import ru.garnetix.migration.entity.MultiEntry
import ru.garnetix.migration.entity.OverviewDay
import ru.garnetix.migration.entity.Warning
import ru.garnetix.migration.entity.Worker
import ru.garnetix.migration.entity.retrofit.request.DatesRequest
import ru.garnetix.migration.entity.retrofit.response.DatesResponse
import ru.garnetix.util.DateUtil
import ru.garnetix.view.JournalTabBar

class DiffTimeAdapter(
    val listener: TimeChooseListener,
    val fragmentManager: FragmentManager,
    val viewModel: BlankViewModel
) : RecyclerView.Adapter<BaseViewHolder>() {
    private var model: MultiEntry? = null
    private var warnings = arrayListOf<Warning>()
    private var workers = arrayListOf<Worker>()
    private var date: String? = null
    private val visibilities = arrayListOf<Boolean>()

    /**
     * The second parameter receives the view type from getItemViewType, which is a layout id, so
     * it is passed straight to inflate.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (position == R.layout.list_item_add_new_entry) {
            val view = inflater.inflate(position, parent, false)
            AddEntryHolder(view)
        } else {
            val view = inflater.inflate(position, parent, false)
            EntryHolder(view)
        }
    }

    /**
     * The position one past the last entry gets the add row; with 3 entries, positions 0 to 2 are
     * entry rows and position 3 is the add row.
     */
    override fun getItemViewType(position: Int) =
        if (model != null && position == model!!.allSize()) R.layout.list_item_add_new_entry
        else R.layout.list_item_super_time

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The add row has nothing to render; its click handler is set in its init block.
        if (model == null || position != model!!.allSize()) {
            holder.render(position)
        }
    }

    /**
     * The extra item is the trailing add row; this throws if model is still null.
     */
    override fun getItemCount() = model!!.allSize() + 1

    fun setModel(model: MultiEntry?) {
        this.model = model
        createVisibilityArray()
    }

    fun setWorkers(workers: ArrayList<Worker>) {
        this.workers = workers
    }

    /**
     * Rebuilds the default states and then forces the given row collapsed; position must be below
     * allSize, or the list access throws.
     */
    fun buildVisibilityArray(position: Int) {
        createVisibilityArray()
        visibilities[position] = false
    }

    fun createVisibilityArray() {
        visibilities.clear()
        (0 until model!!.allSize()).forEach { i ->
            val entry: Entry? = model!!.getEntryAt(i)
            // An entry starts expanded only when millisStart is 0, meaning no start time is set
            // yet; entries with a time start collapsed.
            visibilities.add(entry!!.millisStart == 0L)
        }
    }

    /**
     * Null input is ignored, and an empty current list is replaced by the caller's list object
     * itself. Otherwise only warnings whose id is not already present are appended, and existing
     * ones are never replaced or removed.
     */
    fun setWarnings(warnings: ArrayList<Warning>?) {
        if (warnings == null) return
        if (this.warnings.isEmpty()) {
            this.warnings = warnings
            return
        }
        for (item in warnings) {
            if (this.warnings.none { it.id == item.id }) this.warnings.add(item)
        }
    }

    fun setDate(date: String?) {
        this.date = date
    }

    /**
     * Holders are reused across positions, so days, dates and selectedPosition outlive a bind;
     * loadedEntry records which entry they were built for.
     */
    inner class EntryHolder(override val containerView: View) :
        BaseViewHolder(containerView),
            SimpleItemClickListener {
        /**
         * Called when a tab is clicked, and jumps to that page without animation.
         */
        override fun onItemClick(view: View, position: Int) {
            selectedPosition = position
            pager.setCurrentItem(position, false)
        }

        /**
         * days and dates are filled together in readDatesWithTimeOfDay, so index i of dates names
         * the day shown on page i.
         */
        private var days = arrayListOf<JournalDay>()
        private var dates = arrayListOf<String>()
        private val timeAdapter: ViewTimePagerAdapter
        private val tabBar: JournalTabBar
        private val pager: ViewPager
        private var selectedPosition = 0
        private var loadedEntry: Entry? = null
        private val adapter: OverviewTabBarAdapter

        override fun render(pos: Int) {
            val entry: Entry? = model!!.getEntryAt(pos)
            containerView.workers_view
                .setData(entry!!, workers, warnings)

            containerView.visit_label.text = Garnetix.getStr(
                    R.string.visit_with_colon,
                    (pos + 1).toString()
            )
            val oneEntry = arrayListOf<Entry>()
            oneEntry.add(entry)
            // Delete is hidden for the first visit and whenever only one entry exists.
            containerView.delete_button.visibility =
                    if (model?.entries?.size == 1 || pos == 0) View.GONE else View.VISIBLE
            containerView.visibility_button.setText(if (visibilities[pos]) R.string.collapse else R.string.change_time)
            // The expand toggle stays hidden until the entry has a start time.
            containerView.visibility_button.visibility =
                    if (entry.millisStart == 0L) View.GONE else View.VISIBLE
            containerView.time_content.visibility =
                    if (visibilities[pos]) View.VISIBLE else View.GONE
            // Reuses already loaded days at once when they belong to this entry, while queryDates
            // still requests fresh ones.
            if (loadedEntry != entry) {
                days = arrayListOf()
                dates = arrayListOf()
                selectedPosition = 0
            }
            // Days kept from an earlier load of the same entry are shown at once.
            if (isInit()) setupHolder(oneEntry)
            queryDates()
        }

        /**
         * The entry is captured before the request is sent. The response is applied only if the
         * holder still shows an equal entry, so a reply that arrives after the holder was rebound
         * to another row is dropped.
         */
        fun queryDates() {
            val oneEntry = arrayListOf<Entry>()
            val entry: Entry? = model!!.getEntryAt(bindingAdapterPosition)
            oneEntry.add(entry!!)
            viewModel.executeQuery(
                    viewModel.repository.apiGetDates(
                            DatesRequest(oneEntry, model?.companyId ?: 0, model?.discountId ?: 0)
                    ),
                    Consumer { response ->
                        if (response.isError) {
                            // On an error response the message replaces the time content, and the
                            // progress bar is hidden.
                            containerView.empty_message.visibility = View.VISIBLE
                            containerView.empty_message.text = response.error.message
                            containerView.time_content.visibility = View.GONE
                            viewModel.hideProgressBar()
                            return@Consumer
                        }
                        // The lists are reset so that the response rebuilds them instead of
                        // appending to days from an earlier load.
                        days = arrayListOf()
                        dates = arrayListOf()
                        val current: Entry? = model?.getEntryAt(bindingAdapterPosition)
                        // NO_POSITION (-1) means the holder is no longer bound to a row.
                        if (bindingAdapterPosition == -1) return@Consumer
                        if (current == null || current != entry) return@Consumer
                        loadedEntry = current
                        // The entry's start date becomes the day that readDatesWithTimeOfDay
                        // preselects. date is an adapter field, so every holder writes to the same
                        // value.
                        date = DateUtil.createDate(model?.getEntryAt(bindingAdapterPosition)?.millisStart ?: 0L)
                        readDatesWithTimeOfDay(response.data)
                        setupVisibility(response.data, oneEntry)
                    }
            ) { t ->
                val error = viewModel.getApiError(t)
                // For a thrown error, the message is shown only when getApiError reports it as an
                // error.
                if (error.isError) {
                    containerView.empty_message.visibility = View.VISIBLE
                    containerView.empty_message.text = error.message
                    containerView.time_content.visibility = View.GONE
                }
            }
        }

        fun isInit() = days.isNotEmpty()

        private fun setupVisibility(
            array: List<DatesResponse.Date>,
            oneEntry: ArrayList<Entry>
        ) {
            // The pager is filled only for expanded rows; a collapsed row keeps its days, and a
            // later render shows them through isInit.
            if (visibilities[bindingAdapterPosition]) {
                containerView.empty_message.visibility =
                        if (array.isEmpty()) View.VISIBLE else View.GONE
                containerView.time_content.visibility =
                        if (array.isEmpty()) View.GONE else View.VISIBLE
                setupHolder(oneEntry)
            }
        }

        init {
            // This runs once per holder, so companyId and discountId are read from the model as it
            // was when the holder was created.
            timeAdapter = ViewTimePagerAdapter(model?.companyId ?: 0, viewModel)
            timeAdapter.diffTime = true
            timeAdapter.discountId = model?.discountId ?: 0
            tabBar = itemView.findViewById(R.id.header)
            pager = itemView.findViewById(net.garnetix.fabio.R.id.schedule_pager)
            timeAdapter.timeChooseListener = listener
            pager.addOnPageChangeListener(InternalViewPagerListener())
            pager.adapter = timeAdapter
            adapter = OverviewTabBarAdapter(this)
            tabBar.setAdapter(adapter)
            itemView.findViewById<View>(R.id.calendar_button)
                .setOnClickListener { setupDialogFragment() }
            containerView.visibility_button.setOnClickListener { v: View? ->
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                // Flips this row's state and redraws every row, which also makes every bound row
                // send its dates request again.
                visibilities[position] = !visibilities[position]
                listener.onHeaderClicked(position)
                notifyDataSetChanged()
            }
            containerView.delete_button.setOnClickListener { v: View? ->
                listener.onDeleteClicked(bindingAdapterPosition)
            }
        }

        /**
         * Each day gets a calendar built from its parsed millis. selectedPosition becomes the
         * index of the day equal to date; for dates a, b, c and date b it is 1. If no day matches,
         * it keeps its earlier value.
         */
        private fun readDatesWithTimeOfDay(items: List<DatesResponse.Date>) {
            items.forEachIndexed { i, item ->
                val calendar = Calendar.getInstance()
                if (date != null)
                    if (item.day == date)
                        selectedPosition = i
                dates.add(item.day)
                calendar.timeInMillis = DateUtil.getMillis(item.day)
                val time = item.dayTime
                days.add(OverviewDay(calendar, time))
            }
        }

        /**
         * The tab bar and the pager get the same days, so tab i and page i match, and then the
         * remembered page is selected.
         */
        fun setupHolder(oneEntry: ArrayList<Entry>) {
            adapter.setTabDays(days)
            timeAdapter.setData(days, oneEntry, bindingAdapterPosition)
            pager.currentItem = selectedPosition
            itemView.findViewById<View>(R.id.super_layout).visibility = View.VISIBLE
        }

        /**
         * The calendar dialog receives this row's available dates under the key "date".
         */
        private fun setupDialogFragment() {
            val dialog = CalendarDialog()
            val bundle = Bundle()
            dialog.setDateSelectedListener(createDateListener())
            bundle.putStringArrayList("date", dates)
            dialog.arguments = bundle
            dialog.show(fragmentManager, "CalendarDialog")
        }

        private fun createDateListener(): SelectDateListener {
            // The picked date is turned into the same string form as dates; indexOf gives -1 when
            // it is not among them.
            return SelectDateListener { date -> pager.currentItem = dates.indexOf(DateUtil.createDate(date)) }
        }

        /**
         * Keeps the tab bar's scroll offset and selected tab in step with swipes in the pager.
         */
        private inner class InternalViewPagerListener : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPx: Int) {
                tabBar.scrollToTab(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                tabBar.selectedPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                // no op
            }
        }
    }

    inner class AddEntryHolder(override val containerView: View) :
            BaseViewHolder(containerView) {
        override fun render(pos: Int) {

        }

        init {
            // Clicking the add row passes its position, which equals the entry count.
            itemView.setOnClickListener { listener.onAddClicked(bindingAdapterPosition) }
        }
    }
}
