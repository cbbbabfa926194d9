/*
 * Lets the user pick a time for each entry of a multi-entry booking and keeps the server
 * reservations in step with those choices. OneTimeAdapter draws rows from the wrapper's
 * multiEntries list and reports clicks through the TimeChooseListener built here. Each handler
 * changes the list held by the CreateEntryWrapper grandparent and then redraws the whole adapter.
 * Choosing a time either reserves a new slot or edits an existing reservation, and deleting a row
 * cancels its reserved ids. The toolbar's next item advances the wrapper only when every time
 * validates.
 */
package ru.garnetix.fragment.multientry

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

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.multientry.OneTimeAdapter
import ru.garnetix.databinding.FragmentEntryOneTimeBinding
import ru.garnetix.dialog.ErrorDialog
import ru.garnetix.dialog.entry.UpdateTimeDialog
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.listener.TimeChooseListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.MultiEntry
import ru.garnetix.migration.entity.retrofit.request.MultiReservationRequest
import ru.garnetix.migration.entity.retrofit.request.ReservationCancelRequest
import ru.garnetix.migration.entity.retrofit.request.ReservationEditRequest
import ru.garnetix.util.AnalyticsHelper

class OneTimeSliderFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {
	private var binding : FragmentEntryOneTimeBinding? = null
	/**
	 * Scoped to this fragment and created on first access; the overridden viewModel hands out this
	 * one instance, so every executeQuery and repository call shares it.
	 */
	private val viewModelInstance by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
	override val viewModel : BlankViewModel get() {
		return viewModelInstance
	}
	override fun onResume() {
		super.onResume()
		context.setCurrentTitle(Garnetix.getStr(R.string.choose_time))
	}
	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		setHasOptionsMenu(true)
	}

	/**
	 * Built lazily on first use, which is normally onViewCreated; it receives the child fragment
	 * manager and the shared view model.
	 */
	private val adapter : OneTimeAdapter by lazy {
		OneTimeAdapter(createAddClickListener(), childFragmentManager, viewModel)
	}

	private fun createAddClickListener() : TimeChooseListener {
		return object : TimeChooseListener {
			override fun onTimeChoose(date : String, time : String, position : Int) {
				timeChoose(date, time, position)
			}
			override fun onAddClicked(adapterPosition : Int) {
				addClicked(adapterPosition)
			}

			override fun onHeaderClicked(position : Int) {
				headerClicked(position)
			}

			override fun onDeleteClicked(position : Int) {
				deleteClicked(position)
			}

		}
	}

	private fun headerClicked(position : Int) {
		wrapper?.setupVisibilities(position)
		adapter.notifyDataSetChanged()
	}

	private fun deleteClicked(position : Int) {
		// Ids are read before removeMultiEntry, since after removal this position may refer to
		// another row. The row is removed without waiting for the cancel request.
		cancelReservation(position)
		wrapper?.removeMultiEntry(position)
		adapter.notifyDataSetChanged()
	}

	private fun addClicked(adapterPosition : Int) {
		// The wrapper adds a copy first, then recalculates visibility around the row that was
		// clicked.
		wrapper?.addMultiCopy()
		wrapper?.setupVisibilities(adapterPosition)
		adapter.notifyDataSetChanged()
	}

	/**
	 * Only the first source is checked: a first source with id 0 goes to reserveTime, and one with
	 * id 57 sends all of the row's sources to editReservation.
	 */
	private fun timeChoose(date : String, time : String, position : Int) {
		wrapper?.setupVisibilities(position)
		// an entry without a reservation id is reserved anew, otherwise its reservation is edited
		val id = wrapper?.multiEntries?.get(position)?.sources?.get(0)?.id?:0L
		if (id==0L) {
			reserveTime(wrapper!!.multiEntries!![position], date, time, position)
		} else {
			val entries = wrapper!!.multiEntries!![position].sources!!
			editReservation(entries, date, time, position)
		}
	}

	/**
	 * The row's time is written only after the server accepts the edit, so a failed edit keeps the
	 * old time. Errors in the response and transport failures both end in processReservationError.
	 */
	private fun editReservation(entries : ArrayList<Entry>, date : String, time : String, position : Int) {
		showProgressDialog()
		viewModel.executeQuery(
			viewModel.repository.apiReservationEdit(
				context.companyId,
				ReservationEditRequest(date, time, entries)
			),
			onSuccess = {
				hideProgressDialog()
				if (it.isError) {
					processReservationError(it.error!!)
				} else {
					wrapper?.setReservationData(it.data)
					adapter.setWarnings(it.data.warnings)
					wrapper?.setMultiEntryTime(date, time, position)
					adapter.notifyDataSetChanged()
				}
			},
			onError = {
				hideProgressDialog()
				processReservationError(viewModel.getApiError(it))
			}
		)
	}

	private fun cancelReservation(position : Int) {
		// Sources with id 0 are skipped: ids 0, 12 and 15 send [12, 15], and all-zero sources send
		// no request. Failures reach only viewModel.onError, with no progress dialog.
		val idsList = ArrayList<Long>()
		wrapper?.multiEntries?.get(position)?.sources?.forEach { entry ->
			if (entry.id!=0L) idsList.add(entry.id)
		}
		if (idsList.isEmpty()) return
		viewModel.executeQuery(
			viewModel.repository.apiReservationCancel(
				ReservationCancelRequest(
					idsList,
					(activity as EntryActivity).companyId
				)
			),
			onSuccess = {
				if (it.isError) viewModel.onError(it.error)
			},
			onError = { viewModel.onError(it) }
		)
	}

	/**
	 * Sends the whole MultiEntry with the chosen date, time, company and discount. On success, the
	 * returned record ids are stored for this row, and a null record becomes an empty list.
	 */
	private fun reserveTime(multiEntry : MultiEntry, date : String, time : String, position : Int) {
		showProgressDialog()
		viewModel.executeQuery(
			viewModel.repository.apiReservationAppointment(
				MultiReservationRequest(
					multiEntry,
					date,
					time,
					context.companyId,
					context.discountID
				),
				MultiReservationRequest(context.companyId)
			), onSuccess = {
				hideProgressDialog()
				if (it.isError) {
					processReservationError(it.error!!)
				} else {
					wrapper?.setReservationData(it.data)
					adapter.setWarnings(it.data.warnings)
					val ids = it.data.record
					saveIDs(ids?:arrayListOf(), date, time, position)
				}
			},
			onError = {
				hideProgressDialog()
				processReservationError(viewModel.getApiError(it))
			})
	}

	private fun processReservationError(error : ApiError) {
		// Code "606" opens UpdateTimeDialog and stops there. Every other code shows its message in
		// ErrorDialog under the error_message key.
		if (error.code == "606") {
			UpdateTimeDialog().show(childFragmentManager, "UpdateTimeDialog")
			return
		}
		val bundle = Bundle()
		bundle.putString("error_message", error.message)
		val errorDialog = ErrorDialog()
		errorDialog.arguments = bundle
		errorDialog.show(childFragmentManager, "ErrorDialog")
	}

	private fun saveIDs(reservedIDs : List<Long>, date : String, time : String, position : Int) {
		// The ids are stored before the time is set, and only then is the list redrawn.
		val list = ArrayList(reservedIDs)
		wrapper?.setReservedIDs(list, position)
		wrapper?.setMultiEntryTime(date, time, position)
		adapter.notifyDataSetChanged()
	}

	override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
		binding = FragmentEntryOneTimeBinding.inflate(inflater, container, false)
		AnalyticsHelper.sendView("Выбор времени: одно", this)
		return binding?.root
	}

	override fun onCreateOptionsMenu(menu : Menu, inflater : MenuInflater) {
		super.onCreateOptionsMenu(menu, inflater)
		// Routes clicks on the activity toolbar back to onMenuItemClick; it is set again each time
		// the menu is created.
		context.toolbar.setOnMenuItemClickListener(this)
		inflater.inflate(R.menu.next_menu, menu)
	}

	override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding?.hint?.setText(R.string.hint_one_time)
		binding?.timesList?.isNestedScrollingEnabled = false
		binding?.timesList?.layoutManager = LinearLayoutManager(context)
		binding?.timesList?.adapter = adapter
		// Without a wrapper the adapter gets an empty list, so no rows are shown.
		adapter.setModel(wrapper?.multiEntries ?: ArrayList(), context.workerList)
	}

	// the wrapper is the parent of the parent fragment
	val wrapper : CreateEntryWrapper? get() = (parentFragment?.parentFragment as CreateEntryWrapper?)
	/**
	 * Narrowed to EntryActivity so companyId, discountID, toolbar and workerList can be read. When
	 * no activity is attached, the cast throws.
	 */
	override fun getContext() : EntryActivity = activity as EntryActivity

	override fun onMenuItemClick(item : MenuItem) : Boolean {
		// A null wrapper counts as invalid and shows the message. Returning false leaves the click
		// unconsumed.
		if (wrapper?.validateMultiEntryTimes() == true) {
			wrapper?.nextStep()
		} else {
			showMessage(R.string.time_not_checked)
		}
		return false
	}

	override fun onDestroyView() {
		// Cleared when the view goes away, so later binding uses resolve to null through the safe
		// calls.
		binding = null
		super.onDestroyView()
	}

}
