/*
 * Lets the user pick a time for each entry of a multi-entry booking, and reserves, edits or
 * cancels those times through the view model's repository. All booking state lives in the
 * CreateEntryWrapper found two fragment levels up. The list adapter reports add, delete and time
 * picks through a TimeChooseListener, and each pick ends by storing the response in the wrapper
 * and refreshing the adapter. An entry whose id is 0 is reserved anew, while any other entry has
 * its existing reservation edited. The toolbar's menu item moves the wrapper to its next step only
 * when its times validate.
 */
package ru.garnetix.fragment.multientry

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.functions.Consumer
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.multientry.DiffTimeAdapter
import ru.garnetix.databinding.FragmentEntryOneTimeBinding
import ru.garnetix.dialog.ErrorDialog
import ru.garnetix.dialog.entry.ChooseWorkerDialog
import ru.garnetix.dialog.entry.UpdateTimeDialog
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.listener.TimeChooseListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.common.getParcelableArrayList
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.retrofit.request.MultiReservationRequest
import ru.garnetix.migration.entity.retrofit.request.ReservationCancelRequest
import ru.garnetix.migration.entity.retrofit.request.ReservationEditRequest
import ru.garnetix.util.AnalyticsHelper

/**
 * Implements the toolbar listener because it registers itself on the host activity's toolbar in
 * onCreateOptionsMenu and unregisters in onDestroyView.
 */
class DiffTimeSliderFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the non-null assertions in
     * onViewCreated depend on that lifecycle order.
     */
    private var binding: FragmentEntryOneTimeBinding? = null

    private val viewModelHolder by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    /**
     * Lazy, so it is built on first use in onViewCreated, and its listener routes row events back
     * into this fragment's methods.
     */
    private val adapter: DiffTimeAdapter by lazy {
        DiffTimeAdapter(createAddClickListener(), childFragmentManager, viewModel)
    }

    override val viewModel: BlankViewModel get() = viewModelHolder

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(Garnetix.getStr(R.string.choose_time))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        AnalyticsHelper.sendView("Выбор времени: разное", this)
    }

    /**
     * Header clicks are ignored, and new rows for add come from the wrapper's sources rather than
     * from the clicked position.
     */
    private fun createAddClickListener() = object : TimeChooseListener {

        override fun onHeaderClicked(position: Int) {}

        override fun onAddClicked(adapterPosition: Int) {
            addClicked()
        }

        override fun onDeleteClicked(position: Int) { deleteClicked(position) }

        override fun onTimeChoose(date: String, time: String, position: Int) {
            timeChoose(date, time, position)
        }

    }

    /**
     * cancelReservation reads entries[position], so it must run before removeEntry shifts the
     * list. The cancel request is asynchronous, and removal does not wait for it. The whole
     * visibility array is recreated because positions after the removed row move up.
     */
    private fun deleteClicked(position: Int) {
        cancelReservation(position)
        wrapper?.removeEntry(position)
        adapter.createVisibilityArray()
        adapter.notifyDataSetChanged()
    }

    private fun addClicked() {
        // With exactly one source entry it is copied at once. With zero or several sources, or no
        // wrapper (null size is not 1), a worker chooser opens instead.
        if (wrapper?.sources?.size == 1) {
            val entriesForCopy = wrapper?.sources ?: ArrayList()
            addCopies(entriesForCopy)
        } else {
            val dialog = ChooseWorkerDialog()
            val arguments = Bundle()
            arguments.putParcelableArrayList("worker_list", context.workerList)
            arguments.putParcelableArrayList("entries", wrapper?.sources)
            dialog.arguments = arguments
            dialog.show(childFragmentManager, "ChooseWorkerDialog")
        }
    }

    private fun timeChoose(date: String, time: String, position: Int) {
        val entryID = wrapper?.entries?.get(position)?.id ?: 0L

        // Entries without an ID are reserved anew, the others are edited
        if (entryID == 0L) {
            reserveTime(wrapper!!.entries[position], date, time, position)
        } else {
            editReservation(wrapper!!.entries[position], date, time, position)
        }
    }

    private fun reserveTime(entry: Entry, date: String, time: String, position: Int) {
        showProgressDialog()
        // The second request carries only the company ID, and the first also takes the discount ID
        // from the host activity.
        val request = MultiReservationRequest(entry, date, time, context.companyId, context.discountID)
        viewModel.executeQuery(viewModel.repository.apiReservationAppointment(request, MultiReservationRequest(context.companyId)),
                Consumer { response ->
                    hideProgressDialog()
                    // On an error response the wrapper and adapter are left untouched, so the row
                    // keeps its earlier time.
                    if (response.isError) {
                        processReservationError(response.error)
                        return@Consumer
                    }

                    // Stores the first record ID, or 0 when record is null or empty, with the first
                    // condition, or null.
                    wrapper?.setReservationData(response.data, response.data.record?.firstOrNull() ?: 0, response.data?.conditions?.get(0))
                    adapter.setWarnings(response.data.warnings)
                    // A null record becomes an empty list, so saveIDs still stores the chosen time
                    // even when no ID came back.
                    saveIDs(response.data.record ?: ArrayList(), date, time, position)

                }, Consumer { processReservationError(viewModel.getApiError(it)) }
        )
    }

    /**
     * Only the first reserved ID, if any, is stored, for the entry at position.
     */
    private fun saveIDs(reservedIDs: List<Long>, date: String, time: String, position: Int) {
        val list = reservedIDs.toMutableList()

        // For example, record [501, 502] stores 501 for this position, and an empty list leaves
        // the reserve ID as it was.
        list.firstOrNull()?.let { wrapper?.setReserveID(it, position) }
        wrapper?.setEntryTime(date, time, position)
        // Only this position's visibility is rebuilt, while add and delete recreate the whole
        // array.
        adapter.buildVisibilityArray(position)
        adapter.notifyDataSetChanged()
    }

    private fun editReservation(entry: Entry, date: String, time: String, position: Int) {
        showProgressDialog()
        // The edit sends a one-entry list with the new date and time, and no reserve ID is saved
        // because the entry already has one.
        viewModel.executeQuery(viewModel.repository.apiReservationEdit(context.companyId,
                ReservationEditRequest(date, time, arrayListOf(entry))),
                Consumer { response ->
                    hideProgressDialog()
                    if (response.isError) {
                        processReservationError(response.error)
                        return@Consumer
                    }

                    // Stores the response the same way as a new reservation: the first record ID
                    // (0 if none) and the first condition.
                    wrapper?.setReservationData(response.data, response.data.record?.firstOrNull() ?: 0, response.data?.conditions?.get(0))
                    adapter.setWarnings(response.data.warnings)
                    wrapper?.setEntryTime(date, time, position)
                    adapter.buildVisibilityArray(position)
                    adapter.notifyDataSetChanged()
                }, Consumer { processReservationError(viewModel.getApiError(it)) }
        )
    }

    private fun processReservationError(error: ApiError) {
        // The failure consumers pass through here without hiding the progress dialog, so this call
        // is what dismisses it on network errors.
        hideProgressDialog()
        // Error code "606" gets UpdateTimeDialog instead of a message dialog, and a result with
        // UpdateTimeDialog.UPDATE_CODE later refreshes the list in onActivityResult.
        if (error.code == "606") {
            val dialog = UpdateTimeDialog()
            dialog.show(childFragmentManager, "UpdateTimeDialog")
        } else {
            val options = Bundle()
            options.putString("error_message", error.message)

            val dialog = ErrorDialog()
            dialog.arguments = options
            dialog.show(childFragmentManager, "ErrorDialog")
        }
    }

    private fun cancelReservation(position: Int) {

        val recordIDs = arrayListOf<Long>()

        val entry = wrapper!!.entries[position]
        if (entry.id != 0L) {
            recordIDs.add(entry.id)
        }
        // An entry with id 0 has nothing on the server, so no request is sent. Cancel errors go to
        // the view model and show no progress dialog.
        if (recordIDs.isEmpty()) return

        viewModel.executeQuery(viewModel.repository.apiReservationCancel(ReservationCancelRequest(recordIDs, context.companyId)),
                Consumer { response ->
                    if (response.isError) {
                        viewModel.onError(response.error)
                    }
                }, Consumer {
            viewModel.onError(it)
        })

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEntryOneTimeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The listener goes on the activity's shared toolbar, so it has to be cleared in
        // onDestroyView.
        context.toolbar.setOnMenuItemClickListener(this@DiffTimeSliderFragment)
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A single source hides the hint area. Like the rest of this method, this assumes the
        // wrapper and binding exist.
        if (wrapper!!.sources.size == 1) binding!!.hintArea.visibility = View.GONE
        binding!!.hint.setText(R.string.hint_diff_time)
        binding!!.timesList.isNestedScrollingEnabled = false
        binding!!.timesList.layoutManager = LinearLayoutManager(context)
        binding!!.timesList.adapter = adapter
        adapter.setWorkers(context.workerList)
        // The adapter's model is the wrapper's first multi-entry item.
        adapter.setModel(wrapper!!.multiEntries[0])
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ADD_COPY_CODE) {
            // Missing data or a missing "entries" extra yields an empty list, which still
            // recreates the visibility array.
            val entriesForCopy = data?.getParcelableArrayList("entries", Entry::class.java) ?: ArrayList()
            addCopies(entriesForCopy)
        }
        if (requestCode == UpdateTimeDialog.UPDATE_CODE) {
            adapter.notifyDataSetChanged()
        }
    }

    private fun addCopies(entriesForCopy: ArrayList<Entry>) {
        wrapper?.addCopy(entriesForCopy)
        adapter.createVisibilityArray()
        adapter.notifyDataSetChanged()
    }

    /**
     * Null when there is no grandparent fragment, and a grandparent of another type makes the cast
     * throw.
     */
    val wrapper: CreateEntryWrapper?
        get() = parentFragment?.parentFragment as CreateEntryWrapper?

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // A missing wrapper counts as invalid. The method always returns false, so the click is
        // never reported as consumed.
        val isValid = wrapper?.validateEntriesTimes() ?: false
        if (isValid) {
            wrapper?.nextStep()
        } else {
            showMessage(R.string.time_not_checked)
        }
        return false
    }

    /**
     * Casts without a check, so a call while detached or hosted by another activity throws.
     */
    override fun getContext(): EntryActivity {
        return activity as EntryActivity
    }

    override fun onDestroyView() {
        // Unregisters from the shared toolbar before the binding is dropped, so menu clicks cannot
        // reach a destroyed view.
        context.toolbar.setOnMenuItemClickListener(null)
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Request code matched in onActivityResult for results that carry entries to copy.
         */
        const val ADD_COPY_CODE = 123312
    }
}
