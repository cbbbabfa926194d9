/*
 * Shows a month-paged calendar in a dialog and lets the user pick only dates passed as the "date"
 * string-list argument. setupCalendarView, run from onCreateView, copies those strings into
 * availableDates and into a map handed to the calendar model, then attaches a listener. When a
 * tapped day, formatted by DateUtil.createDate, matches one of the strings, sendResult delivers
 * its millisecond value and the dialog closes.
 */
package ru.garnetix.dialog

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.ViewModelProvider
import java.util.TreeMap
import ru.garnetix.R
import ru.garnetix.calendar.pager.CalendarListener
import ru.garnetix.calendar.pager.MonthPagerAdapter
import ru.garnetix.listener.SelectDateListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAlertDialog
import ru.garnetix.util.DateUtil
import ru.garnetix.view.CalendarChooseView

class CalendarDialog : BaseAlertDialog() {

    override val viewModel by
    lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    /**
     * Filled from the "date" argument; onSelectDate compares against it, so the strings must match
     * DateUtil.createDate output exactly.
     */
    private var availableDates: ArrayList<String> = arrayListOf()
    private var dialogView: View? = null
    /**
     * Created in onCreate, which runs before onCreateView hands it to the calendar view.
     */
    private lateinit var monthsAdapter: MonthPagerAdapter
    private var dateSelectedListener: SelectDateListener? = null

    /**
     * The code is ignored; every call just dismisses.
     */
    override fun closeDialog(code: Int) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        monthsAdapter = MonthPagerAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialogView = inflater.inflate(R.layout.dialog_calendar, container, false)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setupCalendarView()
        return dialogView
    }

    private fun setupCalendarView() {
        val calendarView = dialogView?.findViewById<CalendarChooseView>(R.id.calendar_view)
        calendarView?.setupPages(monthsAdapter)
        calendarView?.setCalendarListener(calendarListener())

        val calendarModel = calendarView?.getModel()
        // Keys are the selectable date strings and values are left empty; the TreeMap keeps the
        // keys in string order.
        val certainDays = TreeMap<String, String>()

        if (arguments != null) {
            availableDates = arguments?.getStringArrayList("date") ?: arrayListOf()
            for (currentDate in availableDates) {
                certainDays[currentDate] = ""
            }
        }
        setupWidth(calendarView)

        calendarModel?.setCalendarModel(certainDays)
    }

    private fun setupWidth(calendarView: CalendarChooseView?) {
        // The dialog view's width is 0 until it is laid out, so on each global layout a task is
        // posted that gives the calendar the dialog's width and redraws it.
        dialogView?.viewTreeObserver?.addOnGlobalLayoutListener {
            calendarView?.post {
                calendarView.setCustomWidth(dialogView?.width ?: 0)
                calendarView.refreshView()
            }
        }
    }

    private fun calendarListener(): CalendarListener {
        return object : CalendarListener {
            override fun onChangeMonth(month: Int, year: Int) {}

            override fun onSelectDate(date: Long) {
                // Taps on dates not in availableDates are ignored and the dialog stays open.
                if (availableDates.contains(DateUtil.createDate(date))) {
                    sendResult(date)
                    dialog?.dismiss()
                }
            }
        }
    }

    /**
     * A set listener takes priority; otherwise the parent fragment gets request code CHOSEN_DATE,
     * RESULT_OK and the millis under the "date" extra. If neither exists, the result goes nowhere.
     */
    private fun sendResult(dayToGo: Long) {
        if (dateSelectedListener != null) {
            dateSelectedListener?.onSelectDate(dayToGo)
        } else {
            val intent = Intent()
            intent.putExtra("date", dayToGo)
            parentFragment?.onActivityResult(CHOSEN_DATE, RESULT_OK, intent)
        }
    }

    fun setDateSelectedListener(dateSelectedListener: SelectDateListener) {
        this.dateSelectedListener = dateSelectedListener
    }

    companion object {
        const val CHOSEN_DATE = 999
    }
}
