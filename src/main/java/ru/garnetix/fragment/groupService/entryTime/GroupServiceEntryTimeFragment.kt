/*
 * Screen for picking group-service booking slots for one company and service, narrowed by month,
 * day-part and weekend tags and by a calendar day. Every filter change (tag click, calendar day
 * click, reset) stores the new filter in fields and calls viewModel.getServiceBookings. The view
 * model answers through updateView, which fills the tag list once, replaces the calendar days only
 * when needToUpdateCalendarDays is set, and always replaces the entry list. Entries the user picks
 * arrive as selectedItemIds. That list drives the Continue button and the toolbar next group
 * together and is handed to the confirmation screen.
 */
package ru.garnetix.fragment.groupService.entryTime

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.databinding.FragmentGroupServiceEntryTimeBinding
import ru.garnetix.fragment.groupService.adapter.EntryCalendarDayAdapter
import ru.garnetix.fragment.groupService.adapter.EntryFilterTagAdapter
import ru.garnetix.fragment.groupService.adapter.GroupServiceEntryAdapter
import ru.garnetix.fragment.groupService.confirmGroupServiceEntry.ConfirmGroupServiceEntryFragment
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.retrofit.response.BookingsResponse

class GroupServiceEntryTimeFragment : BaseAppFragment(), GroupServiceEntryTimeMvpView {

    companion object {

        /**
         * Request code checked in onActivityResult; a RESULT_OK reply's day_part string list
         * replaces selectedItemIds.
         */
        const val DAY_PARTS_REQUEST_CODE = 904

        /**
         * Builds the fragment with no month, date, day parts or weekend flag, so onCreate falls
         * back to null, an empty list and false; a null company stores bsID 0 and a null message.
         */
        @JvmStatic
        fun newInstance(
            company: Company?,
            id: String
        ): GroupServiceEntryTimeFragment {
            return GroupServiceEntryTimeFragment().apply {
                arguments = Bundle().apply {
                    putInt("bsID", company?.id ?: 0)
                    putString("message", company?.warning)
                    putString("group_service_id", id)
                    putParcelable("beauty_shop", company)
                }
            }
        }

        /**
         * Builds the fragment with a filter state already chosen, which onCreate restores and the
         * first request in onViewCreated sends.
         */
        @JvmStatic
        fun newInstance(
            company: Company?,
            id: String?,
            selectedMonth: String?,
            selectedDate: String?,
            selectedDayParts: ArrayList<String>,
            isWeekendSelected: Boolean
        ): GroupServiceEntryTimeFragment {
            return GroupServiceEntryTimeFragment().apply {
                arguments = Bundle().apply {
                    putInt("bsID", company?.id ?: 0)
                    putString("group_service_id", id)
                    putString("month", selectedMonth)
                    putString("date", selectedDate)
                    putStringArrayList("day_part", selectedDayParts)
                    putBoolean("weekend", isWeekendSelected)
                    putString("message", company?.warning)
                    putParcelable("beauty_shop", company)
                }
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws outside that window, so
     * callbacks that can fire without a view use _binding with safe calls.
     */
    private var _binding: FragmentGroupServiceEntryTimeBinding? = null
    private val binding get() = _binding!!

    private val entryTimeAdapter by lazy { GroupServiceEntryAdapter() }
    private val calendarDayAdapter by lazy { EntryCalendarDayAdapter() }
    /**
     * The tag listener routes a tag selection to onFilterTagClicked and its reset action to
     * resetServicesList, the same path as the resetFilters button.
     */
    private val filterTagAdapter by lazy {
        EntryFilterTagAdapter(object : EntryFilterTagAdapter.ItemClickListener {
            override fun onItemClick(
                month: String?,
                dayParts: ArrayList<String>,
                isWeekendSelected: Boolean
            ) {
                onFilterTagClicked(month, dayParts, isWeekendSelected)
            }

            override fun reset() {
                resetServicesList()
            }
        })
    }
    /**
     * Set whenever month, day parts or weekend change so the next updateView replaces the calendar
     * days; a calendar day click leaves it unset, so the day strip stays while the entries reload.
     */
    private var needToUpdateCalendarDays = false
    private var date: String? = null
    private var month: String? = null
    private var warning: String? = null
    private var isWeekendSelected = false
    private var dayParts: ArrayList<String> = ArrayList()
    private var companyId = 0
    private var serviceId: String? = null
    private var company: Company? = null
    private var currency: Currency? = null
    /**
     * Ids of the entries the user picked; empty means there is nothing to continue with, which
     * hides both the Continue button and the next menu group.
     */
    private var selectedItemIds = ArrayList<String>()
    /**
     * Kept so the entry callback can toggle the next group once the menu exists; null until
     * onCreateOptionsMenu runs.
     */
    private var menu: Menu? = null


    override val viewModel: GroupServiceEntryTimeViewModel by lazy {
        ViewModelProvider(this).get(GroupServiceEntryTimeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys match newInstance; a key absent from the bundle gives null from getString, 0 from
        // getInt and false from getBoolean.
        arguments?.let {
            company = it.getParcelableExtra("beauty_shop", Company::class.java)
            companyId = it.getInt("bsID")
            warning = it.getString("message")
            serviceId = it.getString("group_service_id")
            month = it.getString("month")
            date = it.getString("date")
            dayParts = it.getStringArrayList("day_part") ?: ArrayList()
            isWeekendSelected = it.getBoolean("weekend")
        }
        setHasOptionsMenu(true)

        // Button and menu group are switched together so both ways to continue agree with the
        // selection.
        entryTimeAdapter.callback = object : GroupServiceEntryAdapter.ItemClickListener {
            override fun onServiceBookingClick(itemsIds: ArrayList<String>) {
                selectedItemIds = itemsIds
                if (selectedItemIds.isEmpty()) {
                    _binding?.btnContinue?.visibility = View.GONE
                    menu?.setGroupVisible(R.id.nextGroup, false)
                } else {
                    _binding?.btnContinue?.visibility = View.VISIBLE
                    menu?.setGroupVisible(R.id.nextGroup, true)
                }
            }
        }
        // Changes only the date; the month, day parts and weekend filters stay as they are and go
        // into the new request.
        calendarDayAdapter.listener = object : EntryCalendarDayAdapter.ItemClickListener {
            override fun onItemClick(date: String?) {
                this@GroupServiceEntryTimeFragment.date = date
                filterTagAdapter.checkResetItem(month, date, dayParts, isWeekendSelected)
                viewModel.getServiceBookings(
                    companyId,
                    month,
                    date,
                    dayParts,
                    isWeekendSelected,
                    serviceId
                )
        }}
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(R.string.choose_time)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Returns false for every item, including next after opening the confirmation screen.
        context.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.next -> {
                    openConfirmGroupServiceEntryFragment()
                }
            }
            false
        }
        this.menu = menu
        inflater.inflate(R.menu.next_group_menu, menu)
        // Restores the next group visibility from the current selection each time the menu is
        // rebuilt.
        menu.setGroupVisible(R.id.nextGroup, !selectedItemIds.isEmpty())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentGroupServiceEntryTimeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        calendarDayAdapter.setAlwaysDateSelected(true)
        binding.rvCalendarDays.adapter = calendarDayAdapter
        binding.rvFilterTags.adapter = filterTagAdapter
        // First load sends the filter state taken from the arguments or kept in the fields from
        // earlier changes.
        viewModel.getServiceBookings(
            companyId,
            month,
            date,
            dayParts,
            isWeekendSelected,
            serviceId
        )

        // Hands the adapter the selection kept in this fragment before the adapter is attached.
        entryTimeAdapter.selectedItemIds = selectedItemIds
        binding.rvEntries.adapter = entryTimeAdapter
        binding.btnContinue.setOnClickListener {
            openConfirmGroupServiceEntryFragment()
        }
        binding.resetFilters.setOnClickListener {
            resetServicesList()
        }
        // Sets the button from the kept selection; later changes come through the entry adapter
        // callback.
        binding.btnContinue.visibility = if (selectedItemIds.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Clears every filter, resets both adapters and drops the tag reset item, then reloads with
     * null month, date and day parts and weekend false; the calendar days are replaced when the
     * response arrives.
     */
    private fun resetServicesList(){
        month = null
        dayParts = ArrayList()
        date = null
        isWeekendSelected = false
        calendarDayAdapter.reset()
        filterTagAdapter.reset()
        filterTagAdapter.removeResetItem()
        needToUpdateCalendarDays = true
        viewModel.getServiceBookings(
            companyId,
            null,
            null,
            null,
            isWeekendSelected,
            serviceId
        )
    }

    /**
     * Takes a new tag selection and clears the chosen date, since the calendar days will be
     * replaced by the response to this request.
     */
    fun onFilterTagClicked(
        selectedMonth: String?,
        selectedDayPart: ArrayList<String>,
        weekendSelected: Boolean
    ) {
        this.month = selectedMonth
        this.dayParts = selectedDayPart
        this.date = null
        this.isWeekendSelected = weekendSelected
        filterTagAdapter.checkResetItem(this.month, "", this.dayParts, this.isWeekendSelected)
        needToUpdateCalendarDays = true
        viewModel.getServiceBookings(
            companyId,
            this.month,
            date,
            this.dayParts,
            this.isWeekendSelected,
            serviceId
        )
    }

    /**
     * Only a RESULT_OK reply to DAY_PARTS_REQUEST_CODE changes selectedItemIds; a missing list
     * becomes empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DAY_PARTS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                selectedItemIds = data?.getStringArrayListExtra("day_part") ?: ArrayList()
            }
        }
    }

    override fun updateView(data: BookingsResponse.Data) {
        // The tag list is filled only while the adapter has no items, then marked from the current
        // filters; that first fill also forces a calendar refresh.
        if (filterTagAdapter.itemCount == 0) {
            filterTagAdapter.setAll(data.months)
            filterTagAdapter.setSelectedItems(month, dayParts, isWeekendSelected)
            filterTagAdapter.checkResetItem(month, date, dayParts, isWeekendSelected)
            needToUpdateCalendarDays = true
        }
        if (needToUpdateCalendarDays) {
            // Null dates become an empty list, then the kept date is passed back for selection.
            calendarDayAdapter.setItems(data.dates ?: arrayListOf())
            calendarDayAdapter.setSelectedItem(date)
            needToUpdateCalendarDays = false
        }
        currency = data.currency
        entryTimeAdapter.setCurrency(currency)
        entryTimeAdapter.setItems(data.services)
        // The empty label shows when services is null or has no items.
        _binding?.emptyList?.visibility =
            if (data.services.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Passes the company, the picked ids, the last received currency (null before any response)
     * and the warning text.
     */
    private fun openConfirmGroupServiceEntryFragment() {
        parent.replaceFragment(ConfirmGroupServiceEntryFragment.newInstance(company, selectedItemIds, currency, warning))
    }

    override fun onDestroyView() {
        // Binding is dropped before the view goes, so later callbacks see null instead of a stale
        // view.
        _binding = null
        super.onDestroyView()
    }
}
