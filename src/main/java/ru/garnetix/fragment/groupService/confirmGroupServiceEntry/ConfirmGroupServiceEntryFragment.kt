/*
 * Shows a company's selected group bookings for review and sends their confirmation. onCreate
 * reads the arguments that newInstance wrote. onViewCreated attaches the adapter and asks the view
 * model to load the bookings, and the view model passes them back through updateView. The
 * toolbar's next item and the continue button both call confirmGroupBooking, which sends each
 * booking's place count; on success entrySuccessCreated ends the flow. Pressing back hands the ids
 * currently in the adapter to the previous screen.
 */
package ru.garnetix.fragment.groupService.confirmGroupServiceEntry

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import java.util.HashMap
import ru.garnetix.R
import ru.garnetix.databinding.FragmentConfirmGroupServiceEntryBinding
import ru.garnetix.dialog.GoToEntryDialog
import ru.garnetix.fragment.groupService.adapter.GroupServiceConfirmEntryAdapter
import ru.garnetix.fragment.groupService.entryTime.GroupServiceEntryTimeFragment
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.groupservice.Booking

class ConfirmGroupServiceEntryFragment :
    BaseAppFragment(),
    ConfirmGroupServiceEntryView, ErrorView.ErrorListener {


    /**
     * The adapter's items are the single source that confirmGroupBooking and onBackPressed read,
     * so they reflect whatever the server returned rather than the ids passed in.
     */
    private val confirmEntryAdapter: GroupServiceConfirmEntryAdapter by lazy {
        GroupServiceConfirmEntryAdapter()
    }
    /**
     * Starts as the ids from the arguments, is used for loading and reloading, and is rebuilt from
     * the adapter on back press.
     */
    private var bookingIds: ArrayList<String> = arrayListOf()
    /**
     * Stays 0 when no company was given, because newInstance writes 0 for a null company and
     * onCreate also falls back to 0.
     */
    private var companyId = 0
    private var warning: String? = null
    private var currency: Currency? = null


    companion object {
        /**
         * The bundle keys written here must match the ones onCreate reads; the company goes in
         * both as its id and as a parcelable.
         */
        fun newInstance(
            company: Company?,
            selectedItemIds: ArrayList<String>,
            currency: Currency?,
            warning: String?
        ): ConfirmGroupServiceEntryFragment {
            val args = Bundle().apply {
                putInt("bsID", company?.id ?: 0)
                putStringArrayList("booking_ids", selectedItemIds)
                putParcelable("currency", currency)
                putString("message", warning)
                putParcelable("beauty_shop", company)
            }
            return ConfirmGroupServiceEntryFragment().apply {
                arguments = args
            }
        }
    }


    override val viewModel: ConfirmGroupServiceEntryViewModel by lazy {
        ViewModelProvider(this).get(ConfirmGroupServiceEntryViewModel::class.java)
    }

    private var binding: FragmentConfirmGroupServiceEntryBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument bundle leaves every field at its default: id 0, no warning, an empty
        // id list and no currency.
        companyId = arguments?.getInt("bsID") ?: 0
        warning = arguments?.getString("message")
        bookingIds = arguments?.getStringArrayList("booking_ids") ?: arrayListOf()
        currency = arguments?.getParcelable("currency") as Currency?
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(getString(R.string.confirm_selection))
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The listener is set on the activity's toolbar each time the menu is created and always
        // reports the click as not handled.
        context.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.next -> {
                    confirmGroupBooking()
                }
            }
            false
        }
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding lives only between this call and onDestroyView, which is why every access
        // elsewhere uses safe calls.
        binding = FragmentConfirmGroupServiceEntryBinding.inflate(inflater, container, false)
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is set up first, so the load request is already running before the listeners
        // and warning are applied.
        initConfirmEntriesList()
        setListeners()
        setWarning()
    }

    private fun setWarning() {
        // The card is shown only for a non-null, non-empty message. It starts hidden and is
        // never hidden again here.
        if (!warning.isNullOrEmpty()) {
            binding?.warning?.text = warning
            binding?.cardWarning?.visibility = View.VISIBLE
        }
    }

    private fun setListeners() {
        binding?.btnContinue?.setOnClickListener {
            confirmGroupBooking()
        }
    }

    override fun onBackPressed(): Boolean {
        // Hand the current booking ids back to the previous screen
        bookingIds = ArrayList()
        // For example, if the server returned bookings A and B, the previous screen receives [A,
        // B], whatever ids this screen was opened with.
        confirmEntryAdapter.items.forEach { bookingIds.add(it.id) }
        // DAY_PARTS_REQUEST_CODE and "day_part" must match what the previous screen reads in its
        // result handler.
        context.onActivityResult(GroupServiceEntryTimeFragment.DAY_PARTS_REQUEST_CODE, Activity.RESULT_OK, Intent().putStringArrayListExtra("day_part", bookingIds))
        return super.onBackPressed()
    }

    private fun initConfirmEntriesList() {
        // The currency is set before the adapter is attached, so rows are bound with it from the
        // first layout.
        confirmEntryAdapter.setCurrency(currency)
        // The adapter is filled later, in updateView, once the response arrives.
        viewModel.getPlaceList(companyId, bookingIds)
        binding?.rvConfirmEntries?.adapter = confirmEntryAdapter
    }


    override fun updateView(bookings: List<Booking>) {
        confirmEntryAdapter.items = bookings as MutableList<Booking>
    }

    private fun confirmGroupBooking() {
        val bookingIdPlaceCount: MutableMap<String, Int> = HashMap()
        // Each item contributes one entry, and a repeated id keeps the last item's count; items A
        // with 2 places and B with 1 give {A=2, B=1}.
        confirmEntryAdapter.items.forEach { bookingIdPlaceCount[it.id] = it.placeCount }
        viewModel.confirmGroupBooking(companyId, bookingIdPlaceCount)
    }

    override fun entrySuccessCreated() {
        // The dialog is shown through the activity's fragment manager after the back stack is
        // cleared.
        parent.clearBackStack()
        GoToEntryDialog.newInstance().show(context.supportFragmentManager)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onReloadView() {
        // Repeats the first load with the same company and the current ids.
        viewModel.getPlaceList(companyId, bookingIds)
    }

}
