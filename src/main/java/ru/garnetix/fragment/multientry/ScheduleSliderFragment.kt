/*
 * Lets the user pick a date and time slot for the first entry of a multi-entry booking, then
 * reserves, edits or moves that slot through the view model's repository. When the view is created
 * it either shows the card for the already chosen worker and time, or calls query() to load the
 * available dates into availableDateList and tabModel for the pager adapter. Tapping a slot calls
 * the adapter's listener, which goes to reserveTime or editReservation. In MOVE_MODE the tap opens
 * a MoveDialog instead, whose result comes back through onActivityResult and ends in reserveTime.
 * Successful requests update the parent CreateEntryWrapper and switch the view to the chosen-time
 * card with setCheckedTime(true), while failures go through processReservationError. The fragment
 * needs an EntryActivity host and a CreateEntryWrapper parent, because getContext() and wrapper
 * cast to those types.
 */
package ru.garnetix.fragment.multientry

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.Calendar

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.WorkerScheduleAdapter
import ru.garnetix.databinding.FragmentScheduleSliderBinding
import ru.garnetix.dialog.CalendarDialog
import ru.garnetix.dialog.ErrorDialog
import ru.garnetix.dialog.entry.MoveDialog
import ru.garnetix.dialog.entry.UpdateTimeDialog
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.listener.SingleTimeChooseListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.JournalDay
import ru.garnetix.migration.entity.MultiEntry
import ru.garnetix.migration.entity.Service
import ru.garnetix.migration.entity.retrofit.request.MultiReservationRequest
import ru.garnetix.migration.entity.retrofit.request.ReservationEditRequest
import ru.garnetix.migration.entity.retrofit.request.SimpleDatesRequest
import ru.garnetix.migration.entity.retrofit.response.ReservationResponse
import ru.garnetix.migration.entity.retrofit.response.SimpleDatesResponse
import ru.garnetix.util.AmPmUtils.convertFromAmPm
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.DateUtil
import ru.garnetix.util.DateUtil.createDateTime
import ru.garnetix.util.DateUtil.formatDateForEntry
import ru.garnetix.util.DateUtil.getMillisWithTime
import ru.garnetix.util.GarnetixUtils

class ScheduleSliderFragment : BaseAppFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so most view access uses safe calls and
     * does nothing once the view is gone.
     */
    private var binding: FragmentScheduleSliderBinding? = null
    /**
     * Built on first use, in setupPager or saveIDs, with the slot listener from
     * createTimeSelectListener and this fragment's view model.
     */
    private val adapter: WorkerScheduleAdapter by lazy { WorkerScheduleAdapter(createTimeSelectListener(), viewModel) }

    /**
     * Holds the date strings from the last apiGetDates response, in response order. A date's index
     * here is its pager page, which moveToDate relies on; tabModel holds a JournalDay for each
     * entry.
     */
    private val availableDateList = ArrayList<String>()
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    /**
     * The wrapper's first MultiEntry, assigned in onViewCreated; only its entry at index 0 is
     * edited on this screen.
     */
    private var entry: MultiEntry? = null
    private var currency: Currency? = null
    private val tabModel: ArrayList<JournalDay> = ArrayList()
    /**
     * Set by the slot listener on each tap, and read by setupWorkerView and setupItem for price,
     * time and discount.
     */
    private var selectedService: Service? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu is called and the next-step menu is inflated.
        setHasOptionsMenu(true)
    }

    private fun createTimeSelectListener(): SingleTimeChooseListener {
        return SingleTimeChooseListener { date: String, timeString: String, workerID: Int, service: Service ->
            selectedService = service
            // The time is turned into 24-hour form before any request or dialog uses it.
            val only24hFormat = convertFromAmPm(timeString)
            // In MOVE_MODE a tap only opens the confirmation dialog and sends no request from
            // here.
            if (getContext().createMode == EntryActivity.MOVE_MODE) {
                showConfirmDialog(date, only24hFormat, workerID)
                return@SingleTimeChooseListener
            }
            // An id of 0 means no reservation exists yet; it is also 0 when the wrapper or its
            // entry list is null.
            val reservationID: Long = wrapper?.entries?.get(0)?.id ?: 0L
            val entry = entry?.getEntryAt(0)
            // The chosen worker is written into the first entry before either request is sent.
            entry?.workerId = workerID
            // A non-zero id means this entry was reserved before, so it is edited rather than
            // reserved again.
            if (reservationID != 0L && getContext().createMode != EntryActivity.MOVE_MODE) {
                editReservation(wrapper?.entries?.get(0)!!, date, only24hFormat, workerID)
            } else {
                reserveTime(wrapper?.entries?.get(0), date, only24hFormat, workerID)
            }
        }
    }

    /**
     * Sends apiReservationAppointment with two requests: one carries the record, date, time,
     * company and discount, the other only the company and record id. The record must not be null.
     * On success it stores the returned ids and reservation data, redraws the date and worker
     * card, switches to the chosen-time view and calls nextStep. Both the slot listener and the
     * move confirmation use this method.
     */
    private fun reserveTime(record: Entry?, date: String, time: String, workerID: Int) {
        showProgressDialog()
        viewModel.executeQuery(viewModel.repository.apiReservationAppointment(
                MultiReservationRequest(
                        record!!,
                        date,
                        time,
                        getContext().companyId,
                        getContext().discountID
                ),
                MultiReservationRequest(getContext().companyId,
                        record.id)
        ),
                Consumer { response: ReservationResponse? ->
                    if (response!!.isError) {
                        // processReservationError hides the progress dialog itself, so returning
                        // here before hideProgressDialog leaves no dialog open.
                        processReservationError(response.error)
                        return@Consumer
                    }

                    hideProgressDialog()

                    // A null record list becomes empty, so no reserve id is stored but the entry
                    // time is still saved.
                    saveIDs(response.data.record ?: arrayListOf(), date, time)
                    wrapper?.setReservationData(response.data)

                    setupDate()
                    setupWorkerView(workerID)
                    setCheckedTime(true)
                    nextStep()
                },
                Consumer { processReservationError(viewModel.getApiError(it)) })
    }

    /**
     * Writes the chosen date and time into the MultiEntry and into the wrapper's entry at index 0.
     * Only the first returned id is stored, as the reserve id at index 0, and the adapter is then
     * refreshed so the pager shows the new state.
     */
    private fun saveIDs(reservedIDs: List<Long>, date: String?, time: String?) {
        val rIDs = ArrayList(reservedIDs)
        entry?.timeBegin = createDateTime(date, convertFromAmPm(time))
        rIDs.firstOrNull()?.let { wrapper?.setReserveID(it, 0) }
        wrapper?.setEntryTime(date, convertFromAmPm(time), 0)
        adapter.notifyDataSetChanged()
    }

    /**
     * Shows the begin-to-end range of the first entry, or an empty text when either time is
     * missing. It returns early if the view was destroyed while a request was running.
     */
    private fun setupDate() {
        val entry = entry?.getEntryAt(0)
        if (binding == null) return
        if (entry?.timeBegin == null) {
            binding?.date?.text = ""
        } else {
            binding?.date?.text = if (entry.timeBegin != null && entry.timeEnd != null) {
                formatDateForEntry(getMillisWithTime(entry.timeBegin), getMillisWithTime(entry.timeEnd),
                        entry.calculateLength())
            } else {
                ""
            }
        }
    }

    /**
     * Edits the existing reservation with apiReservationEdit, using the company id, the date, the
     * 24-hour time, a list holding only this entry and the worker. Unlike reserveTime, a success
     * does not call nextStep, so the user stays here and moves on with the menu item.
     */
    private fun editReservation(entry: Entry, date: String, time: String, workerID: Int) {
        showProgressDialog()
        viewModel.executeQuery(
                viewModel.repository.apiReservationEdit(
                        getContext().companyId, ReservationEditRequest(
                        date,
                        convertFromAmPm(time),
                        arrayListOf(entry),
                        workerID
                )
                ),
                Consumer { response: ReservationResponse ->
                    if (response.isError) {
                        processReservationError(response.error)
                        return@Consumer
                    }

                    hideProgressDialog()

                    // The wrapper's reservation data is replaced only when the response carries
                    // acquiring data; otherwise the earlier data is kept.
                    if (response.data.acquiring != null) {
                        wrapper!!.setReservationData(response.data)
                    }

                    // timeBegin is written as the date and the 24-hour time joined by a space.
                    entry.timeBegin = date + " " + convertFromAmPm(time)
                    wrapper?.setEntryTime(date, time, 0)

                    setupDate()
                    setupWorkerView(workerID)
                    setCheckedTime(true)

                },
                Consumer { processReservationError(viewModel.getApiError(it)) })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Makes this fragment handle the toolbar's menu clicks, so the next item reaches
        // onMenuItemClick.
        getContext().toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    /**
     * Error code "606" opens UpdateTimeDialog. Any other error shows an ErrorDialog with the
     * message under "error_message", but only while the view exists.
     */
    private fun processReservationError(error: ApiError) {
        hideProgressDialog()
        if (error.code == "606") {
            UpdateTimeDialog().show(childFragmentManager, "UpdateTimeDialog")
        } else {
            if (binding != null) {
                val dialog = ErrorDialog()
                val bundle = Bundle()
                bundle.putString("error_message", error.message)
                dialog.arguments = bundle
                dialog.show(childFragmentManager, "ErrorDialog")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The analytics screen view is sent each time the view is inflated.
        AnalyticsHelper.sendView("Выбор времени", this)
        binding = FragmentScheduleSliderBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Blocks the next step when the entry's timeBegin equals 0L and shows a message. If entry is
     * null the wrapper advances. Both paths return false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (entry != null && entry!!.timeBegin == 0L) {
            showMessage(R.string.time_not_checked)
            return false
        }
        wrapper?.nextStep()
        return false
    }

    /**
     * The dialog receives the loaded dates under "date"; the picked date comes back to
     * onActivityResult with CHOSEN_DATE.
     */
    private fun showCalendar() {
        val dialog = CalendarDialog()
        val bundle = Bundle()
        bundle.putStringArrayList("date", availableDateList)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "CalendarDialog")
    }

    override fun onResume() {
        super.onResume()
        getContext().setCurrentTitle(R.string.choose_a_time)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In MOVE_MODE the date label is hidden.
        if (getContext().createMode == EntryActivity.MOVE_MODE)
            binding?.date?.visibility = View.GONE

        /** Слайдер временных слотов, показывается, если детали записи не выбраны*/
        entry = wrapper?.multiEntries?.get(0)
        /** Детали выбранного времени */
        if (entry?.time == null) setCheckedTime(false)
        // The currency is taken from the entry's company and used for the price texts in
        // setupDiscountService and setupService.
        val company = entry?.company
        currency = company?.currency

        /** Нажатие на иконки для показа календарика с датами*/
        binding?.calendarButton?.setOnClickListener(this)

        /** Килк по надписи ещё*/
        binding?.moreArea?.setOnClickListener(this)


        // An entry that already has a begin time shows the worker card straight away; otherwise
        // the date list is loaded.
        if (entry?.getEntryAt(0) != null && entry?.getEntryAt(0)?.timeBegin != null) {
            setupWorkerView(entry?.getWorkerIDAt(0) ?: 0)
        } else query()

        setWarning()
    }

    private fun setWarning() {
        // The warning card is shown only for a non-null, non-empty company warning. The activity's
        // company must be set, since it is read with !!.
        if (getContext().company!!.warning != null && getContext().company!!.warning != "") {
            binding!!.warning.text = getContext().company!!.warning
            binding!!.cardWarning.visibility = View.VISIBLE
        }
    }

    /**
     * The calendar button opens the date picker; the "more" area goes back to the slider and
     * reloads the dates.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.calendar_button) {
            showCalendar()
        }
        if (id == R.id.more_area) {
            setCheckedTime(false)
        }
    }

    /**
     * Requests the available dates for the entry, the wrapper's worker (0 when there is none), the
     * discount and the company. entry must already be set, which is why onViewCreated assigns it
     * before calling setCheckedTime(false). Failures go to viewModel.onGlobalError, which
     * ErrorView can retry through onReloadView.
     */
    private fun query() {
        showProgressBar()
        viewModel.executeQuery(
                viewModel.repository.apiGetDates(SimpleDatesRequest(
                        entry!!, wrapper?.workerId ?: 0, getContext().discountID, getContext().companyId)
                ),
                Consumer { datesResponse: SimpleDatesResponse ->
                    if (datesResponse.isError) {
                        viewModel.onGlobalError(datesResponse.error)
                        return@Consumer
                    }

                    binding?.sliderLayout?.visibility = View.VISIBLE
                    binding?.sliderLayout?.setBackgroundColor(Garnetix.getClr(R.color.white))
                    // Old dates are cleared first so that repeated calls, from
                    // setCheckedTime(false) or onReloadView, do not add dates twice.
                    clearData()

                    val instance: Calendar = Calendar.getInstance()
                    for (dateString in datesResponse.data) {
                        availableDateList.add(dateString)
                        // Each date string is parsed into millis and set on the same Calendar
                        // before a JournalDay tab is made from it.
                        instance.setTimeInMillis(DateUtil.getMillis(dateString))
                        tabModel.add(JournalDay(instance))
                    }

                    // An empty list is reported as an empty-data error with the empty-schedule
                    // message, but setupPager still runs with no dates.
                    if (datesResponse.data.isEmpty()) {
                        viewModel.onGlobalError(ApiError(
                                isEmptyData = true,
                                message = Garnetix.getStr(R.string.empty_schedule_error)))
                    }

                    setupPager()
                },
                Consumer { viewModel.onGlobalError(it) })
    }


    /**
     * Отобразить сценарий с выбором времени
     *
     * @param workerId - ИД выбранного сотрудника проекта
     */
    private fun setupWorkerView(workerId: Int) {

        // The cost and time set here are written again by setupItem below, so setupItem's texts
        // are the ones shown.
        binding?.workerArea?.visibility = View.VISIBLE
        val worker = getContext().getWorkerById(workerId)
        val cost = selectedService?.price + " " + entry?.company?.currency?.abbr
        binding?.serviceCost?.text = (if (selectedService?.floating == true) Garnetix.getStr(R.string.from_ot) + " " + cost else cost)
        binding?.serviceTime?.text = DateUtil.getUiTime(selectedService?.time ?: 0, true)

        binding?.workerIcon?.let { workerIcon ->
            val options = RequestOptions.circleCropTransform()
            // Loads the worker's image into the icon with a circle crop; it is cast to
            // FragmentActivity because getContext() returns the EntryActivity.
            Glide.with(getContext() as FragmentActivity)
                    .load(worker?.image)
                    .apply(options)
                    .into(workerIcon)
        }

        binding?.tvWorkerName?.text = worker?.username
        setupItem(this.selectedService)
        setupDate()
    }

    /**
     * A service with a discount shows the discounted price plus the old price; any other service,
     * or a null one, shows the plain price.
     */
    private fun setupItem(model: Service?) {
        if (model?.hasDiscount() == true) setupDiscountService()
        else setupService()
    }

    private fun setupDiscountService() {
        binding?.serviceTime?.text = selectedService?.let { DateUtil.getUiTime(it.time, true) }
        // The text is the discount price, then a space and the currency abbreviation. For example,
        // discountPrice 900 with floating false gives "900" followed by the abbreviation, and
        // floating true adds the "from" string before the price.
        binding?.serviceCost?.text = ((if (selectedService?.floating == true) Garnetix.getStr(R.string.from_ot) + " " + selectedService?.discountPrice else selectedService?.discountPrice.toString()) + " " + currency?.abbr)
        binding?.oldCost?.text = ((if (selectedService?.floating == true) Garnetix.getStr(R.string.from_ot) + " " + selectedService?.price else selectedService?.price.toString()) + " " + currency?.abbr)
        binding?.oldCostArea?.visibility = View.VISIBLE
    }

    private fun setupService() {
        binding?.serviceCost?.text = ((if (selectedService?.floating == true) Garnetix.getStr(R.string.from_ot) + " " + selectedService?.price else selectedService?.price.toString()) + " " + currency?.abbr)
        binding?.serviceTime?.text = DateUtil.getUiTime(selectedService?.time ?: 0, true)
        binding?.oldCostArea?.visibility = View.GONE
    }

    /**
     * true shows the worker card and hides the slider. false does the opposite and always runs
     * query() again.
     */
    private fun setCheckedTime(state: Boolean) {
        binding?.workerArea?.visibility = if (state) View.VISIBLE else View.GONE
        binding?.sliderLayout?.visibility = if (state) View.GONE else View.VISIBLE
        if (!state) query()
    }

    private fun showConfirmDialog(date: String, time: String, workerID: Int) {
        val bundle = Bundle()
        // The worker is looked up in the activity's worker list; if none is found, an empty name
        // is passed to the dialog.
        val worker = GarnetixUtils.findWorkerByID(workerID, getContext().workerList)
        bundle.putInt("master_id", workerID)

        val workerName = worker?.username ?: ""
        bundle.putString("worker", workerName)
        bundle.putString("date", date)
        bundle.putString("time", convertFromAmPm(time))

        // MoveDialog returns its choice with MOVE_CODE, carrying "date", "time" and "master_id".
        val dialog = MoveDialog()
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "MoveDialog")
    }

    private fun nextStep() {
        // The wrapper advances only when it exists and validateEntriesTimes() passes; otherwise
        // the time-not-chosen message is shown.
        if (wrapper != null && wrapper!!.validateEntriesTimes()) {
            wrapper!!.nextStep()
        } else {
            showMessage(R.string.time_not_checked)
        }
    }

    private fun clearData() {
        availableDateList.clear()
        tabModel.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // CHOSEN_DATE returns a date in millis. It is turned into a date string and matched
        // against the loaded dates.
        if (resultCode == Activity.RESULT_OK && requestCode == CalendarDialog.CHOSEN_DATE) {
            // A missing extra gives 0 millis, which is still turned into a date string and
            // searched for.
            val date = data!!.getLongExtra("date", 0)
            val dateReserve = DateUtil.createDate(date)
            moveToDate(dateReserve)
        }

        // Stores the move target on the activity, writes the new worker into the first entry, and
        // then reserves the new slot. moveRecordId is 0 when there is no first entry.
        if (resultCode == Activity.RESULT_OK && requestCode == MoveDialog.MOVE_CODE) {
            /** Подтверждение перенесения времени*/
            val moveTime = convertFromAmPm(data?.getStringExtra("time"))
            val moveDate = data!!.getStringExtra("date")
            val masterId = data.getIntExtra("master_id", 0)
            getContext().moveTime = moveTime
            getContext().moveDate = moveDate
            getContext().moveWorkerId = masterId
            getContext().moveRecordId = entry?.getEntryAt(0)?.id ?: 0L
            entry?.getEntryAt(0)?.workerId = masterId
            reserveTime(entry?.getEntryAt(0), moveDate!!, moveTime, masterId)
        }
    }

    /**
     * Selects the page whose index matches the date in availableDateList; indexOf gives -1 when
     * the date was not loaded.
     */
    private fun moveToDate(date: String) {
        val pager: ViewPager = view!!.findViewById(R.id.schedule_pager)
        pager.currentItem = availableDateList.indexOf(date)
    }

    /**
     * Assigns the adapter and links the header tabs to the pager before setModel hands over the
     * dates, first entry, discount, company and worker id. offscreenPageLimit 1 keeps one page on
     * each side of the current one.
     */
    private fun setupPager() {
        /** ViewPager с расписанием дат для выбора времени сотрудника*/
        binding?.schedulePager?.adapter = adapter
        binding?.schedulePager?.offscreenPageLimit = 1
        binding?.header?.setTabModel(tabModel)
        binding?.header?.setViewPager(binding?.schedulePager)
        adapter.setModel(availableDateList,
                entry?.getEntryAt(0),
                getContext().discountID,
                entry?.company,
                wrapper?.workerId ?: 0)
    }

    /**
     * Returns the host as EntryActivity; this fails when the fragment is not attached or the host
     * is another type.
     */
    override fun getContext(): EntryActivity {
        return activity as EntryActivity
    }

    /**
     * The parent fragment cast to CreateEntryWrapper; it is null when there is no parent fragment.
     */
    val wrapper: CreateEntryWrapper?
        get() = parentFragment as CreateEntryWrapper?

    override fun onDestroyView() {
        // Clearing the binding lets callbacks that finish after the view is gone skip their view
        // updates.
        binding = null
        super.onDestroyView()
    }

    /**
     * Called by ErrorView to retry, which reloads the dates.
     */
    override fun onReloadView() {
        query()
    }
}
