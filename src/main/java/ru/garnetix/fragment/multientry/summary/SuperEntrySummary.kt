/*
 * Final confirmation screen for a booking made of one or more MultiEntry groups plus an optional
 * reservation. newInstance packs both into arguments, onCreate reads them back and configures two
 * list adapters, and onViewCreated uses the first group's mode to pick one adapter and decide what
 * list positions mean. setupButtons then shows one of three button layouts, depending on
 * reservation conditions and acquiring URLs. The screen either confirms or moves the booking
 * through the repository, or opens PaymentFragment. The activity gets its result through setResult
 * before finish. The list, the mode flag and the clicked-position pair are shared state mutated by
 * the adapter callbacks.
 */
package ru.garnetix.fragment.multientry.summary

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.dialog.entry.DescriptionDialog
import ru.garnetix.fragment.multientry.prepayment.PaymentFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.getParcelableArrayListExtra
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.Master
import ru.garnetix.migration.entity.MultiEntry
import ru.garnetix.migration.entity.retrofit.request.MoveAppointmentRequest
import ru.garnetix.migration.entity.retrofit.request.ReservationCancelRequest
import ru.garnetix.migration.entity.retrofit.request.ReservationConfirmRequest
import ru.garnetix.migration.entity.retrofit.response.ReservationResponse
import ru.garnetix.migration.module.entry.ConditionsBottomDialog
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AmPmUtils
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.GarnetixUtils

/**
 * Implements PaymentFragment.Callback because each PaymentFragment is created with this fragment
 * and reports back through onSuccessPay or onFailurePay.
 */
class SuperEntrySummary : BaseAppFragment(), PaymentFragment.Callback {

    /**
     * Both adapters receive one of these from createDeleteListener. In one-time mode a delete
     * position indexes multiEntries; otherwise it indexes the entries inside multiEntries[0].
     */
    interface ChangeEntryListener {
        fun onDelete(position: Int)
        fun onCommentClicked(position: Int, multiEntryPosition: Int)
        fun onConditionsClicked(condition: ReservationResponse.Condition)
    }

    /**
     * Filled from arguments in onCreate, changed by deletes, comments and returnToTime, and sent
     * unchanged in ReservationConfirmRequest. onViewCreated reads element 0, so callers must pass
     * a non-empty list.
     */
    private var multiEntries = arrayListOf<MultiEntry>()
    /**
     * When null, setupButtons takes the branch with no conditions and no acquiring, so only
     * record_button is shown.
     */
    var reservation: ReservationResponse.Data? = null
    /**
     * Saved by onCommentClicked and read later in onDescriptionReceived, so the reply from the
     * comment dialog lands on the entry that was tapped.
     */
    private var clickedEntry: Int = 0
    private var clickedMultiEntry: Int = 0
    /**
     * Stays false until onViewCreated sets it from the mode of the first group. It selects both
     * the adapter and the meaning of delete positions.
     */
    private var isOneTime: Boolean = false

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(R.string.entry_saving)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Подтверждение записи", this)
        setHasOptionsMenu(true)
        // Without the argument the list is empty, so a non-empty list must be supplied through
        // newInstance before the view is created.
        multiEntries =
            arguments?.getParcelableArrayListExtra("super_entry", MultiEntry::class.java)
                ?: arrayListOf()

        reservation = arguments?.getParcelableExtra(RESERVATION, ReservationResponse.Data::class.java)
        // Both adapters are configured here because isOneTime is not known until onViewCreated.
        // Touching them forces their lazy creation now.
        multiOneAdapter.conditions = reservation?.conditions
        multiOneAdapter.currency = context.company?.currency
        multiDiffTimeAdapter.conditions = reservation?.conditions
        multiDiffTimeAdapter.currency = context.company?.currency
    }

    private val multiOneAdapter: MultiOneTimeAdapter by lazy {
        MultiOneTimeAdapter(createDeleteListener())
    }

    private val multiDiffTimeAdapter: MultiDiffTimeAdapter by lazy {
        MultiDiffTimeAdapter(createDeleteListener())
    }

    /**
     * Each call builds a new listener object. Both instances act on the same fragment fields, so
     * either adapter's callbacks update the same list and positions.
     */
    private fun createDeleteListener(): ChangeEntryListener {
        return object : ChangeEntryListener {
            override fun onDelete(position: Int) {
                if (isOneTime) {
                    // The cancel request is built before removal because cancelOne reads the ids
                    // of the item still at that position. Swapping the order would cancel the next
                    // item's sources instead.
                    cancelOne(position)
                    multiEntries.removeAt(position)
                    multiOneAdapter.notifyDataSetChanged()

                } else {
                    cancelDiff(position)
                    // In different-time mode every entry lives inside the single first MultiEntry,
                    // so the position refers to its entry list.
                    multiEntries[0].removeEntryAt(position)
                    multiDiffTimeAdapter.notifyDataSetChanged()
                }
            }

            override fun onCommentClicked(position: Int, multiEntryPosition: Int) {
                clickedEntry = position
                clickedMultiEntry = multiEntryPosition
                showDescription()
            }

            override fun onConditionsClicked(condition: ReservationResponse.Condition) {
                ConditionsBottomDialog.newInstance(condition).show(childFragmentManager)
            }
        }
    }

    private fun showDescription() {
        val bundle = Bundle()

        // getEntryAt may return null, and then a null description is put into the bundle.
        val entry = multiEntries[clickedMultiEntry].getEntryAt(clickedEntry)
        // The same "description" key is read back in onDescriptionReceived.
        bundle.putString("description", entry?.comment)

        val descriptionDialog = DescriptionDialog()
        descriptionDialog.setCustomTitle(Garnetix.getStr(R.string.comment))
        descriptionDialog.setCustomMessage(Garnetix.getStr(R.string.leave_comment))

        descriptionDialog.arguments = bundle

        descriptionDialog.show(childFragmentManager, "DescriptionDialog")
    }

    /**
     * Collects the id of every source of the group at this position and skips ids equal to 0, the
     * value returnToTime assigns. For example, sources with ids 15, 0 and 22 send a request for
     * [15, 22]. If nothing is left, no request is made. A successful reply is ignored; both error
     * paths go to viewModel.onError.
     */
    fun cancelOne(position: Int) {
        val idEntryCancel = java.util.ArrayList<Long>()
        for (entry in multiEntries[position].sources)

            if (entry.id != 0L)
                idEntryCancel.add(entry.id)

        if (idEntryCancel.isEmpty()) {
            return
        }

        viewModel.executeQuery(
            viewModel.repository.apiReservationCancel(
                ReservationCancelRequest(
                    idEntryCancel,
                    context.companyId
                )
            ), {
                if (it.isError) viewModel.onError(it.error)
            }, { viewModel.onError(it) })
    }

    /**
     * Same as cancelOne, but for a single entry of multiEntries[0]. A null entry or an id of 0
     * means no request is sent.
     */
    fun cancelDiff(position: Int) {
        val idEntryCancel = java.util.ArrayList<Long>()
        val entry = multiEntries[0].getEntryAt(position)
        if (entry != null && entry.id != 0L)
            idEntryCancel.add(entry.id)

        if (idEntryCancel.isEmpty()) {
            return
        }

        viewModel.executeQuery(
            viewModel.repository.apiReservationCancel(
                ReservationCancelRequest(
                    idEntryCancel,
                    context.companyId
                )
            ), {
                if (it.isError) viewModel.onError(it.error)
            }, { viewModel.onError(it) })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_super_entry_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The company is taken from the first group only, and the same value is later used as the
        // company query parameter for the V2 payment URL.
        val beautyShop = multiEntries[0].company

        isOneTime = multiEntries[0].mode == 1

        if (beautyShop?.images != null) {
            // The images object can exist while big is null; an empty string is then handed to
            // Glide.
            val url = beautyShop.images?.big ?: ""
            Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform())

                .into(requireView().findViewById<ImageView>(R.id.logo))
        }
        requireView().findViewById<TextView>(R.id.company_name)
            .text = beautyShop?.name

        if (beautyShop?.address != null) {
            requireView().findViewById<TextView>(R.id.beauty_shop_address)
                .text = beautyShop.addressString
        } else
            requireView().findViewById<TextView>(R.id.beauty_shop_address).visibility =
                View.GONE

        setupAdapter()

        setupButtons()

        // The checkbox only restyles btnConditions. The btnPayment click handler checks the box
        // again itself before doing anything.
        requireView().findViewById<CheckBox>(R.id.cbAccept).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requireView().findViewById<TextView>(R.id.btnConditions)
                    .setBackground(Garnetix.getDrwbl(R.drawable.green_gradient))
                requireView().findViewById<TextView>(R.id.btnConditions)
                    .setTextColor(Garnetix.getClr(R.color.white))
            } else {
                requireView().findViewById<TextView>(R.id.btnConditions)
                    .setBackgroundColor(Garnetix.getClr(R.color.gray_6))
                requireView().findViewById<TextView>(R.id.btnConditions)
                    .setTextColor(Garnetix.getClr(R.color.gray_tertiary))
            }
        }

        requireView().findViewById<CardView>(R.id.btnPayment).setOnClickListener {
            if (!requireView().findViewById<CheckBox>(R.id.cbAccept).isChecked) return@setOnClickListener

            // Without a V2 acquiring URL this button does the same as record_button: it moves or
            // creates the booking directly.
            if (reservation?.acquiringV2 == null) {
                if (context.createMode == EntryActivity.MOVE_MODE)
                    moveRecordApiCall()
                else
                    createRecordApiCall()
            } else {
                val uri = Uri.parse(reservation?.acquiringV2)
                val builder = uri.buildUpon()

                // All groups' sources come first, then all groups' copies, and they are numbered
                // as one sequence. With sources [a] and [b] plus copies [c], the URL gets
                // records[0]=a.id, records[1]=b.id and records[2]=c.id.
                val listSources = java.util.ArrayList<Entry>()
                for (item in multiEntries) {
                    listSources.addAll(item.sources)
                }
                val listCopies = java.util.ArrayList<Entry>()
                for (item in multiEntries) {
                    listCopies.addAll(item.copies)
                }
                val mergeList = listSources + (listCopies)
                for ((keys, value) in mergeList.withIndex()) {
                    builder.appendQueryParameter("records[$keys]", value.id.toString())
                }

                builder.appendQueryParameter("company", beautyShop?.id.toString())
                // The stored token and the current theme are added so the page PaymentFragment
                // loads receives them as query parameters.
                builder.appendQueryParameter("token", Preferences.getInstance().token)
                builder.appendQueryParameter(
                    "theme",
                    if (RepositoryImpl.getInstance().isDarkTheme) "dark" else "light"
                )
                // The booking itself is not confirmed here. The outcome arrives later through
                // onSuccessPay or onFailurePay.
                context.replaceFragment(
                    PaymentFragment.newInstance(
                        builder.build()
                            .toString(), this
                    )
                )
            }
        }

        requireView().findViewById<TextView>(R.id.record_button)
            .setOnClickListener {
                if (context.createMode == EntryActivity.MOVE_MODE)
                    moveRecordApiCall()
                else
                    createRecordApiCall()
            }

        // The older acquiring URL is passed on unchanged. setupButtons makes this button visible
        // only when there are no conditions and acquiring is non-null.
        requireView().findViewById<TextView>(R.id.payment_button).setOnClickListener {
            context.replaceFragment(
                PaymentFragment.newInstance(
                    reservation?.acquiring,
                    this
                )
            )
        }
    }

    /**
     * Chooses one of three layouts. With conditions, the accept block replaces record_button and
     * btnConditions is labelled for payment, move or entry. With no conditions but an acquiring
     * URL, only payment_button shows. With neither, only record_button shows, labelled move or
     * entry.
     */
    private fun setupButtons() {
        if (reservation?.conditions?.isNotEmpty() == true) {
            requireView().findViewById<TextView>(R.id.record_button).visibility = View.GONE
            requireView().findViewById<LinearLayoutCompat>(R.id.llConditionsAccept)
                .visibility = View.VISIBLE
            if (reservation?.acquiringV2 != null) {
                requireView().findViewById<TextView>(R.id.btnConditions)
                    .setText(Garnetix.getStr(R.string.title_payment_button))
                // Returning here keeps the payment label from being overwritten by the move or
                // entry label below.
                return
            }

            if (context.createMode == EntryActivity.MOVE_MODE)
                requireView().findViewById<TextView>(R.id.btnConditions).setText(R.string.move)
            else
                requireView().findViewById<TextView>(R.id.btnConditions).setText(R.string.entry)
        } else {
            requireView().findViewById<LinearLayoutCompat>(R.id.llConditionsAccept).visibility =
                View.GONE

            if (reservation?.acquiring != null) {
                requireView().findViewById<TextView>(R.id.payment_button).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.record_button).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.record_button).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.payment_button).visibility = View.GONE
                if (context.createMode == EntryActivity.MOVE_MODE)
                    requireView().findViewById<TextView>(R.id.record_button).setText(R.string.move)
                else
                    requireView().findViewById<TextView>(R.id.record_button).setText(R.string.entry)
            }
        }
    }

    /**
     * The one-time adapter receives the whole list, while the different-time adapter receives only
     * the first MultiEntry.
     */
    private fun setupAdapter() {
        if (isOneTime) {
            multiOneAdapter.setMultiEntries(multiEntries)
            multiOneAdapter.workers = context.workerList
            requireView().findViewById<RecyclerView>(R.id.multi_entry_list).adapter =
                multiOneAdapter
        } else {
            multiDiffTimeAdapter.setModel(multiEntries[0])
            multiDiffTimeAdapter.workers = context.workerList
            requireView().findViewById<RecyclerView>(R.id.multi_entry_list).adapter =
                multiDiffTimeAdapter
        }
    }

    /**
     * Only DESCRIPTION_CODE is handled, and resultCode is not checked. A null data gives a null
     * description, which is then written as the comment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            DESCRIPTION_CODE -> {
                onDescriptionReceived(data)
            }
        }
    }

    private fun onDescriptionReceived(data: Intent?) {
        val description = data?.getStringExtra("description")

        val entry = multiEntries[clickedMultiEntry].getEntryAt(clickedEntry)
        // The entry object is changed in place, so the adapter shows the new comment after the
        // notify call below and it is sent with the later confirm request.
        entry?.comment = description

        if (isOneTime) {
            multiOneAdapter.notifyDataSetChanged()
        } else {
            multiDiffTimeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Clears the chosen time and sets every entry id to 0 before popping this fragment. Later
     * cancel calls then skip these entries as unsaved.
     */
    private fun returnToTime() {
        for (entries in multiEntries) {
            entries.clearTime()
            for (entry in entries.entries) {
                entry.id = 0
            }
        }
        popBackStack()
    }

    /**
     * Before returning, each entry gets the activity's company and currency plus the worker image
     * and name found by workerId. Master is built with id 0 and the worker's username.
     */
    private fun sendEntriesToGarnetix() {
        val bundle = Bundle()
        val entries = arrayListOf<Entry>()

        for (multiEntry in multiEntries) {
            for (entry in multiEntry.entries) {
                entry.company = context.company
                val worker = GarnetixUtils.findWorkerByID(entry.workerId, context.workerList)
                entry.workerImage = worker.image
                entry.workerName = worker.username
                entry.master = Master(0, worker.username)
                entry.currency = context.company?.currency
                entries.add(entry)
            }
        }
        sendEvent(entries)
        bundle.putParcelableArrayList("super", entries)
        bundle.putParcelable("beauty_shop", context.company)
        // Result code MULTI_ENTRY carries the entries under "super" and the company under
        // "beauty_shop".
        context.setResult(GarnetixActivity.MULTI_ENTRY, Intent().putExtras(bundle))
        context.finish()
    }

    /**
     * Sends up to three events. The first has the entry count when there is more than one entry,
     * the second marks creation through a worker, and the third has the number of distinct workers
     * when there is more than one. For worker ids 3, 3 and 7 it sends "3" and "несколько
     * сотрудников: 2".
     */
    private fun sendEvent(entries: ArrayList<Entry>) {
        if (entries.size > 1)
            AnalyticsHelper.sendEvent("создание", "запись", entries.size.toString())
        if (context.createMode == EntryActivity.FROM_WORKER)
            AnalyticsHelper.sendEvent("создание", "запись", "через сотрудника")

        val listWorkers = arrayListOf<Int>()
        for (multiEntry in multiEntries)
            for (entry in multiEntry.entries)
                if (!listWorkers.contains(entry.workerId))
                    listWorkers.add(entry.workerId)
        if (listWorkers.size > 1)
            AnalyticsHelper.sendEvent("создание", "запись", "несколько сотрудников: ${listWorkers.size}")
    }

    /**
     * Narrows context to the hosting EntryActivity. The cast throws if the fragment is detached or
     * hosted by another activity.
     */
    override fun getContext(): EntryActivity {
        return activity as EntryActivity
    }

    companion object {
        /**
         * The argument keys must match the ones read back in onCreate.
         */
        fun newInstance(
            multiEntries: ArrayList<MultiEntry>,
            reservation: ReservationResponse.Data?
        ): SuperEntrySummary {
            val bundle = Bundle()
            bundle.putParcelableArrayList("super_entry", multiEntries)
            bundle.putParcelable(RESERVATION, reservation)
            val fragment = SuperEntrySummary()
            fragment.arguments = bundle
            return fragment
        }

        const val RESERVATION = "RESERVATION"
        /**
         * Request code checked in onActivityResult for comment dialog replies.
         */
        const val DESCRIPTION_CODE = 21312
    }

    /**
     * Moves only the first entry of the first group; it is sent as 0 when missing. The record
     * being moved, the target date, the worker and the time come from the activity, and the time
     * is first converted out of AM/PM form. On success the progress dialog is hidden and RESULT_OK
     * carries the returned entry and the company.
     */
    private fun moveRecordApiCall() {
        val record = multiEntries[0].getEntryAt(0)
        val recordId = record?.id ?: 0L
        val time = AmPmUtils.convertFromAmPm(context.moveTime)

        showProgressDialog()
        viewModel.executeQuery(
            viewModel.repository.apiMoveAppointment(
                MoveAppointmentRequest(
                    context.moveRecordId,
                    recordId,
                    context.moveDate,
                    time,
                    context.moveWorkerId
                )
            ),
            {
                if (it.isError)
                    viewModel.onError(it.error)
                else {
                    hideProgressDialog()
                    context.setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("entry", it.data)
                        putExtra("beauty_shop", context.company)
                    })
                    context.finish()
                }

            },
            { viewModel.onError(it) })
    }

    /**
     * Confirms the whole multiEntries list at once. On success it shows the server message, or an
     * empty one, and then returns the enriched entries. If either the error reply or the failure
     * path has code "333", returnToTime is also run.
     */
    private fun createRecordApiCall() {

        showProgressDialog()
        viewModel.executeQuery(
            viewModel.repository.apiReservationConfirm(
                ReservationConfirmRequest(
                    multiEntries,
                    context.companyId
                )
            ),
            {
                if (it.isError) {
                    viewModel.onError(it.error)
                    if (it.error.code == "333") {
                        // Attention! Сбросим то, что уже сохранено.
                        returnToTime()
                    }
                    // Stops here so an error never reaches sendEntriesToGarnetix.
                    return@executeQuery
                }
                showMessage(it.data.message ?: "")
                sendEntriesToGarnetix()
            }, {
                viewModel.onError(it)

                if (viewModel.getApiError(it).code == "333") {
                    // Attention! Сбросим то, что уже сохранено.
                    returnToTime()
                }
            })
    }

    override fun onSuccessPay() {
        context.setCurrentTitle(getString(R.string.entry_saving))

        // In MOVE_MODE the move request still runs after payment. Otherwise the entries are
        // returned at once without calling createRecordApiCall.
        if (context.createMode == EntryActivity.MOVE_MODE)
            moveRecordApiCall()
        else {
            showMessage(R.string.entry_prepayment_succes)
            sendEntriesToGarnetix()
        }
    }

    /**
     * Only shows a dialog, so the user stays on this screen and can try again.
     */
    override fun onFailurePay() {
        context.setCurrentTitle(getString(R.string.entry_saving))

        AlertDialog.Builder(context)
            .setTitle(R.string.attention)
            .setMessage(R.string.entry_prepayment_failed)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .create().show()
    }
}
