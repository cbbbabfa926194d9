/*
 * Runs a multi-step wizard for creating entries inside EntryActivity. onCreate fills a MultiEntry
 * from the fragment arguments and builds the step sequence. onViewCreated binds the progress list
 * and opens the first step, and each step is a child fragment that moveToStep swaps in. Child
 * results come back through onActivityResult with the companion's request codes: NEXT_CODE
 * advances through nextStep, and ADD_SERVICE/REMOVE_SERVICE edit the entry and may rebuild the
 * sequence. Index 0 of multiEntries is the primary multiEntry; changes to services or workers go
 * through clearState, which cancels reservations and drops the copies.
 */
package ru.garnetix.fragment.wrapper

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.multientry.ProgressEntryAdapter
import ru.garnetix.factory.StepFactory
import ru.garnetix.fragment.multientry.MultipleServiceFragment
import ru.garnetix.fragment.multientry.MultipleWorkerFragment
import ru.garnetix.fragment.multientry.ScheduleSliderFragment
import ru.garnetix.fragment.multientry.SingleWorkerFragment
import ru.garnetix.fragment.multientry.TimeTypeFragment
import ru.garnetix.fragment.multientry.WorkersFragment
import ru.garnetix.fragment.multientry.sequence.EmptyServiceSequence
import ru.garnetix.fragment.multientry.sequence.EmptySeveralServiceSequence
import ru.garnetix.fragment.multientry.sequence.Step
import ru.garnetix.fragment.multientry.sequence.StepSequence
import ru.garnetix.fragment.multientry.summary.SuperEntrySummary
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.listener.StepClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.MultiEntry
import ru.garnetix.migration.entity.Service
import ru.garnetix.migration.entity.Worker
import ru.garnetix.migration.entity.retrofit.request.ReservationCancelRequest
import ru.garnetix.migration.entity.retrofit.response.ReservationResponse
import ru.garnetix.util.DateUtil
import ru.garnetix.util.GarnetixUtils

class CreateEntryWrapper : BaseAppFragment() {

    companion object {
        /**
         * Request codes matched in onActivityResult: NEXT_CODE advances the wizard, ADD_SERVICE
         * and REMOVE_SERVICE edit services, and REMOVE_ALL_ENTRIES may empty the entry.
         */
        const val NEXT_CODE = 888
        const val TAG = "CreateEntryWrapper"

        const val ADD_SERVICE = 666
        const val REMOVE_SERVICE = 444
        const val REMOVE_ALL_ENTRIES = 555

        /**
         * The bundle may carry "master_id", "beauty_shop", "services" and "entry_id", which
         * onCreate, initEntryFromBundle and setupID read.
         */
        fun newInstance(createCreateBundle: Bundle?) = CreateEntryWrapper().apply {
            arguments = createCreateBundle
        }
    }

    /**
     * Passed to the summary at the end; setReservationData either replaces it or appends to it.
     */
    var reservation: ReservationResponse.Data? = null

    /**
     * onCreate puts multiEntry at index 0, addMultiCopy appends copies after it, and clearState
     * trims the list back to index 0 alone.
     */
    val multiEntries = ArrayList<MultiEntry>()

    private val adapter: ProgressEntryAdapter by lazy {
        ProgressEntryAdapter(createItemClick())
    }
    /**
     * currentStep is the furthest step reached and selectedStep is the one on screen; both start
     * at -1, so the first nextStep lands both on 0.
     */
    private var currentStep = -1
    private var selectedStep = -1
    private val multiEntry = MultiEntry()
    private var stepSequence: StepSequence? = null
    var workerId = 0

    /**
     * Casts the host activity, so every use of context below needs this fragment to be hosted by
     * EntryActivity.
     */
    override fun getContext(): EntryActivity =
        activity as EntryActivity

    /**
     * Set after the first nextStep; it keeps this instance from re-reading its arguments and from
     * reopening step 0 when its view is created again.
     */
    private var initStep = false
    private var worker: Worker? = null
    private var company: Company? = null
    private var checkedServices = arrayListOf<Service>()
    /**
     * Set once the summary has replaced this fragment, so onDestroy keeps the reservations;
     * onViewCreated clears it again.
     */
    private var isDeep = false

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Shows ic_close while this fragment is resumed; onPause puts ic_close_white back.
     */
    override fun onResume() {
        super.onResume()
        context.toolbar.navigationIcon = Garnetix.getImage(R.drawable.ic_close)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wrapper_create_service, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        workerId = arguments?.getInt("master_id", 0) ?: 0
        company = arguments?.getParcelable("beauty_shop")
        val stepFactory = StepFactory()

        multiEntry.company = company
        // Adding it before anything else keeps multiEntry at index 0 of multiEntries.
        multiEntries.add(multiEntry)

        multiEntry.discountId = context.discountID

        // initEntryFromBundle fills worker and checkedServices, which the sequence below is built
        // from, so it has to run before createSequence.
        if (!initStep)
            initEntryFromBundle()
        if (context.createMode == 0) {
            multiEntry.mode = 2
        }

        // The sequence is fixed here from the parsed worker, services, create mode and company
        // titles; processServiceTaps may later replace it.
        stepSequence = stepFactory
            .createSequence(checkedServices, worker, context.createMode, company?.titles)
    }

    /**
     * Callback при нажатии на шаг в списке шагов
     */
    private fun createItemClick() = StepClickListener { step, fragmentID ->
        if (step == selectedStep) {
            return@StepClickListener
        }
        // A tap changes only selectedStep; currentStep keeps the furthest progress until nextStep
        // rewinds it.
        selectedStep = step
        adapter.selectedStep = selectedStep
        moveToStep(fragmentID)
    }

    /**
     * Переключаемся на фрагмент указанного шага
     */
    fun moveToStep(fragmentID: Int) {
        // With a single source, the multiple-choice steps are redirected: services to
        // CHOOSE_SERVICES, workers to WORKERS_SINGLE.
        val fragmentToCall =
            when {
                fragmentID == Step.SERVICES_MULTIPLE
                        && multiEntry.sourceSize() == 1 ->
                    Step.CHOOSE_SERVICES

                fragmentID == Step.WORKERS_MULTIPLE
                        && multiEntry.sourceSize() == 1 ->
                    Step.WORKERS_SINGLE

                else ->
                    fragmentID
            }

        // An ID not listed here leaves the current child fragment on screen.
        when (fragmentToCall) {

            Step.CHOOSE_SERVICES ->
                startChooseServices()

            Step.CHOOSE_WORKERS ->
                startChooseWorker()

            Step.TIME_MULTIPLE ->
                startChooseTime()

            Step.WORKERS_MULTIPLE ->
                startMultipleWorkersChoose()

            Step.SERVICES_MULTIPLE ->
                startMultipleServicesChoose()

            Step.WORKERS_SINGLE ->
                startChooseWorkers()

            Step.TIME_WORKER ->
                startWorkersTime()
        }
    }

    /**
     * Выбор времени услуг для мастеров
     */
    private fun startWorkersTime() {
        // Child screens come from the shared fragments map, so the same instance is reused each
        // time its step opens.
        replaceFragmentWithoutStack(fragments[Step.TIME_WORKER])
    }

    /**
     * Выбор услуг с расширенным выбором мастера и времени
     */
    private fun startMultipleServicesChoose() {
        replaceFragmentWithoutStack(fragments[Step.SERVICES_MULTIPLE])
    }

    /**
     * Множественный (кастомный) выбор мастеров
     */
    private fun startMultipleWorkersChoose() {
        replaceFragmentWithoutStack(fragments[Step.WORKERS_MULTIPLE])
    }

    /**
     * Переходим на следующий шаг
     */
    fun nextStep() {
        // If the user went back to an earlier step, progress is first rewound to it. For example,
        // currentStep 2 and selectedStep 0 become 1 and 1 after this call, and the later steps are
        // dropped.
        if (selectedStep < currentStep) {
            currentStep = selectedStep
            adapter.step = currentStep
        }

        currentStep++
        selectedStep++

        if (currentStep < stepSequence!!.size()) {

            val stepItem = stepSequence!!.steps[currentStep]
            moveToStep(stepItem.fragmentID)

            adapter.step = currentStep
            adapter.selectedStep = selectedStep

        } else {
            // Past the last step, the summary gets every multiEntry plus the reservation; isDeep
            // then stops onDestroy from cancelling those reservations.
            val summary = SuperEntrySummary.newInstance(multiEntries, reservation)
            context.replaceFragment(summary)

            isDeep = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isDeep = false

        // MOVE_MODE and RETRY_MODE hide the step list.
        if (context.createMode == EntryActivity.MOVE_MODE
            || context.createMode == EntryActivity.RETRY_MODE
        )
            requireView().findViewById<LinearLayout>(R.id.step_area).visibility = View.GONE

        stepSequence?.let { sequence ->
            adapter.setSequence(sequence)
        }

        requireView().findViewById<RecyclerView>(R.id.progress_view).adapter = adapter

        // Only the first view creation opens step 0; a recreated view keeps the step that was
        // already open.
        if (!initStep) {
            nextStep()
            initStep = true
        }
    }

    /**
     * инициализируем услугу или мастера, если переходим не через услуги
     */
    private fun initEntryFromBundle() {

        val args = arguments
        worker = GarnetixUtils.findWorkerByID(
            args?.getInt("master_id") ?: 0, context.workerList
        )
        checkedServices = args?.getParcelableArrayList("services")
            ?: arrayListOf()
        // With both a worker and services, one worker entry gets those services; a worker alone
        // gives a worker entry with no services; services alone give one entry per service. With
        // neither, nothing is added and setupID is skipped.
        if (worker != null && checkedServices.isNotEmpty()) {

            addEntryByWorker(worker!!.id)
            multiEntry.setServicesAt(0, checkedServices)
            setupID(args)

        } else if (worker != null) {

            addEntryByWorker(worker!!.id)
            setupID(args)

        } else if (checkedServices.isNotEmpty()) {

            checkedServices.forEach { service ->
                addEntryByService(service)
            }

            setupID(args)
        }
    }

    private fun setupID(args: Bundle?) {
        // In MOVE_MODE the first entry takes the entry_id passed in and worker 0.
        if (context.createMode == EntryActivity.MOVE_MODE) {
            val id = args?.getLong("entry_id", 0L) ?: 0L
            multiEntry.setIDat(0, id)
            multiEntry.setWorker(0, 0)
        }
    }

    /**
     * Запуск фрагмена выбора услуги
     */
    private fun startChooseServices() {
        val bundle = Bundle()
        val fragment = ServicesFragment()

        // At step 0, a null or custom sequence sends visible=false with entry 0's services and
        // worker, while a non-custom sequence sends the services collected from all entries. Later
        // steps always send entry 0's data.
        if (selectedStep == 0) {
            if (stepSequence?.isCustom != false) {
                bundle.putBoolean("visible", false)
                bundle.putParcelableArrayList("services", multiEntry.getServicesAt(0))
                bundle.putInt("master_id", multiEntry.getWorkerIDAt(0))
            } else
                bundle.putParcelableArrayList("services", multiEntry.collectServices())

        } else {
            bundle.putBoolean("visible", false)
            bundle.putParcelableArrayList("services", multiEntry.getServicesAt(0))
            bundle.putInt("master_id", multiEntry.getWorkerIDAt(0))
        }

        // The currency, company, discount and company ID are sent in every branch.
        bundle.putParcelable("currency", company?.currency)
        bundle.putParcelable("beauty_shop", company)
        bundle.putInt("discount_id", context.discountID)
        bundle.putInt("bsID", company?.id ?: 0)
        fragment.arguments = bundle

        replaceFragmentWithoutStack(fragment)
    }

    /**
     * Запуск фрагмента выбора мастера
     */
    private fun startChooseWorker() {
        val bundle = Bundle()
        // On the first step every worker is offered (MULTIPLE); later, only the workers of the
        // first service of the first entry (SINGLE).
        if (selectedStep == 0) {
            bundle.putInt("mode", WorkersFragment.MULTIPLE)
            bundle.putParcelableArrayList("worker_list", context.workerList)
        } else {
            bundle.putInt("mode", WorkersFragment.SINGLE)
            val uniqueWorkers = createServiceWorkers(multiEntry.getService(0, 0))
            bundle.putParcelableArrayList("worker_list", uniqueWorkers)
        }
        val fragment = fragments[Step.CHOOSE_WORKER]
        fragment.arguments = bundle
        replaceFragmentWithoutStack(fragment)
    }

    /**
     * Запуск фрагмента выбора мастера для конкретной услуги
     */
    private fun startChooseWorkers() {
        val bundle = Bundle()

        // Needs entry 0 to hold at least one service; an empty entries or services list throws
        // here.
        val service = entries[0].services[0]
        bundle.putParcelable("service", service)

        val fragment = fragments[Step.WORKERS_SINGLE]
        fragment.arguments = bundle
        replaceFragmentWithoutStack(fragment)
    }

    /**
     * Формируем список мастеров, оказывающих услугу
     */
    private fun createServiceWorkers(service: Service): ArrayList<Worker> {
        // Returns one item per ID in service.workerIDs, in the same order, each looked up in the
        // activity's worker list.
        val uniqueWorkers = arrayListOf<Worker>()
        for (workerID in service.workerIDs) {
            val worker = GarnetixUtils.findWorkerByID(workerID, context.workerList)
            uniqueWorkers.add(worker)
        }

        return uniqueWorkers
    }

    /**
     * Запускаем фрагмент выбора даты и времени
     */
    private fun startChooseTime() {
        val fragment = fragments[Step.TIME_MULTIPLE]
        replaceFragmentWithoutStack(fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == REMOVE_ALL_ENTRIES) {

            // REMOVE_ALL_ENTRIES empties the entry only on step 0 of a sequence that is known to
            // be non-custom.
            if (selectedStep == 0 && stepSequence?.isCustom == false) {
                removeAllEntries()
            }

            if (context.createMode == EntryActivity.FROM_SERVICE
                && (requestCode == REMOVE_SERVICE || requestCode == ADD_SERVICE) //меняем последовательность
                && stepSequence?.isCustom == false && currentStep == 0
            ) {
                stepSequence = EmptyServiceSequence().apply {
                    this.titles = company?.titles
                }

                adapter.setSequence(stepSequence as EmptyServiceSequence)
            }
        }

        // Runs for every request code; processServiceTaps acts only on ADD_SERVICE and
        // REMOVE_SERVICE.
        processServiceTaps(requestCode, data)

        // A currency returned with NEXT_CODE replaces the company's currency before advancing;
        // with no data the currency stays as it was.
        if (requestCode == NEXT_CODE) {
            if (data != null) {
                val currency: Currency? = data.getParcelableExtra("currency")
                multiEntry.company?.currency = currency
            }
            nextStep()
        }
    }

    /**
     * Ловим событие добавления/удаления услуги
     */
    private fun processServiceTaps(requestCode: Int, data: Intent?) {

        if (requestCode == ADD_SERVICE) {

            val newService = data?.getParcelableExtra<Service>("service")

            if (newService != null) {
                // The service joins entry 0 on step 1, with a custom sequence, or when the company
                // is a worker; otherwise it becomes an entry of its own, and that changes the
                // entry count checked further down.
                when {

                    selectedStep == 1 ->
                        addServiceToEntry(newService)

                    stepSequence?.isCustom == true ->
                        addServiceToEntry(newService)

                    else ->
                        if (company?.isWorker == true)
                            addServiceToEntry(newService)
                        else
                            addEntryByService(newService)
                }
            }
        }

        if (requestCode == REMOVE_SERVICE) {
            val newService = data?.getParcelableExtra<Service>("service")

            if (newService != null) {
                // Removal follows the same rules as adding: either entry 0 loses the service or
                // the entry built for it is removed.
                when {
                    selectedStep == 1 ->
                        removeServiceFromEntry(newService)

                    stepSequence?.isCustom == true ->
                        removeServiceFromEntry(newService)

                    else ->
                        if (company?.isWorker == true)
                            removeServiceFromEntry(newService)
                        else
                            removeEntryByService(newService)

                }
            }
        }

        if (context.createMode == EntryActivity.FROM_SERVICE
            && (requestCode == REMOVE_SERVICE || requestCode == ADD_SERVICE)
        ) {
            if (stepSequence?.isCustom == false && selectedStep == 0) {

                // At step 0 of a non-custom sequence in FROM_SERVICE mode, the steps are rebuilt
                // from the entry count: more than one entry gives the several-services sequence.
                stepSequence =
                    if (multiEntry.entries.size > 1)
                        EmptySeveralServiceSequence().apply {
                            this.titles = company?.titles
                        }
                    else
                        EmptyServiceSequence().apply {
                            this.titles = company?.titles
                        }

                stepSequence?.let {
                    adapter.setSequence(it)
                }
            }
        }
    }

    /**
     * Обертки для обращения к multiEntry
     */
    val entries
        get() = multiEntry.entries

    /**
     * The wrappers below that edit services or workers call clearState first, so reservations and
     * times are dropped; the time, copy, ID and mode setters write straight through.
     */
    fun getServicesAt(entryPos: Int) =
        multiEntry.getServicesAt(entryPos)

    fun getWorkerIDAt(position: Int) =
        multiEntry.getWorkerIDAt(position)

    private fun removeEntryByService(clickedService: Service) {
        clearState()
        multiEntry.removeEntryByService(clickedService)
    }

    val sources
        get() = multiEntry.sources

    fun setServicesAt(entryPosition: Int, services: ArrayList<Service>) {
        clearState()
        multiEntry.setServicesAt(entryPosition, services)
    }

    /**
     * Добавляем услугу, очищая состояние
     */
    fun addEntryByService(service: Service) {
        clearState()
        multiEntry.addEntryByService(service)
    }

    fun setWorker(position: Int, workerID: Int) {
        clearState()
        multiEntry.setWorker(position, workerID)
    }

    fun validateServicesAndWorkers() =
        multiEntry.validateServicesAndWorkers()

    /**
     * ВАЛИДАЦИЯ!
     */
    fun validateMultiEntryTimes(): Boolean {
        // Every multiEntry, copies included, needs a time; when only the primary exists, only its
        // time is checked.
        for (entry in multiEntries) {
            if (entry.time == null) return false
        }
        return true
    }

    fun validateEntriesTimes() =
        multiEntry.validateEntriesTimes()

    fun addEntryByWorker(workerID: Int) {
        clearState()
        multiEntry.addEntryByWorker(workerID)
    }

    fun removeEntryByWorker(workerID: Int) {
        clearState()
        multiEntry.removeEntryByWorker(workerID)
    }

    fun setMode(mode: Int) {
        multiEntry.mode = mode
    }

    private fun addServiceToEntry(service: Service) {
        clearState()
        multiEntry.addServiceToEntryAt(0, service)
    }


    private fun removeServiceFromEntry(service: Service) {
        clearState()
        multiEntry.removeServiceFromEntry(0, service)
    }


    /**
     * Очищаем состояние при изменении ресурсов
     */
    fun clearState() {
        // Reservations are cancelled while the copies still exist, so the IDs of their entries go
        // into the cancel request.
        cancelAllReservations()

        multiEntry.isVisible = true
        multiEntry.clearCopies()
        multiEntry.clearTime()

        // Keeps only index 0, the primary multiEntry.
        while (multiEntries.size > 1) {
            multiEntries.removeAt(1)
        }

        // Cuts the adapter's progress back to the selected step; nextStep's rewind check later
        // brings currentStep down to match.
        adapter.step = selectedStep
        adapter.selectedStep = selectedStep
    }

    fun setMultiEntryTime(date: String, time: String, position: Int) {
        val entry = multiEntries[position]
        entry.time = time
        // time keeps the raw string, while timeBegin is parsed from the date and time joined by
        // one space.
        entry.timeBegin = DateUtil.getMillisWithTime("$date $time")
    }

    fun setEntryTime(date: String?, time: String?, position: Int) {
        multiEntry.setTimeAt(position, date, time)
    }

    fun addMultiCopy() {
        // Each copy is built from the primary and later gets its own time through
        // setMultiEntryTime.
        multiEntries.add(MultiEntry(multiEntry))
    }

    fun addCopy(entriesForCopy: ArrayList<Entry>) {
        entriesForCopy.forEach {
            multiEntry.addEntryCopy(it)
        }
    }

    fun setupVisibilities(adapterPosition: Int) {
        // For example, with three entries where only entry 2 has a timeBegin, tapping position 0
        // toggles entry 0, collapses entry 2 and leaves entry 1 unchanged.
        multiEntries.forEachIndexed { index, entry ->
            when (index) {
                adapterPosition -> {
                    entry.isVisible = !entry.isVisible
                }
                else -> {
                    if (entry.timeBegin != 0L) {
                        entry.isVisible = false
                    }
                }
            }
        }
    }

    fun removeMultiEntry(adapterPosition: Int) {
        multiEntries.removeAt(adapterPosition)
    }

    fun removeEntry(adapterPosition: Int) {
        multiEntry.removeEntryAt(adapterPosition)
    }

    fun setReservedIDs(reservedIDs: ArrayList<Long>, position: Int) {
        multiEntries[position].setIDsForOneTime(reservedIDs)
    }

    fun removeAllEntries() {
        clearState()
        multiEntry.clear()
    }

    private fun cancelAllReservations() {
        // Gathers the non-zero entry IDs from every multiEntry, copies included. A response
        // without an error resets only the primary's IDs, and the empty error callback ignores
        // failures.
        val ids = arrayListOf<Long>()
        multiEntries.forEach {
            it.entries.forEach { entry ->
                if (entry.id != 0L) {
                    ids.add(entry.id)
                }
            }
        }

        viewModel.executeQuery(
            viewModel.repository.apiReservationCancel(ReservationCancelRequest(ids, context.companyId)),
            {

                if (!it.isError) {
                    multiEntry.resetIDS()
                }
            }) {

        }
    }

    fun setReserveID(reserveID: Long, position: Int) {
        multiEntry.setIDat(position, reserveID)
    }

    override fun onPause() {
        super.onPause()
        context.toolbar.navigationIcon = Garnetix.getImage(R.drawable.ic_close_white)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reservations are cancelled and the step fragments dropped only when the summary was
        // never reached and the fragment is not being removed.
        if (!isDeep && !isRemoving) {
            cancelAllReservations()
            fragments.clear()
        }
    }

    /**
     * One instance per step is created with this fragment and reused on every visit to that step.
     */
    private var fragments = SparseArray<Fragment>().apply {
        put(Step.CHOOSE_WORKER, WorkersFragment())
        put(Step.CHOOSE_SERVICES, ServicesFragment())
        put(Step.WORKERS_MULTIPLE, MultipleWorkerFragment())
        put(Step.SERVICES_MULTIPLE, MultipleServiceFragment())
        put(Step.WORKERS_SINGLE, SingleWorkerFragment())
        put(Step.TIME_MULTIPLE, TimeTypeFragment())
        put(Step.TIME_WORKER, ScheduleSliderFragment())
    }

    fun setReservationData(
        reservation: ReservationResponse.Data?,
        appointmentId: Long = 0,
        condition: ReservationResponse.Condition? = null
    ) {
        // With a reservation already stored, appointmentId 42 appends 42 to record and adds the
        // condition to conditions, creating that list if it is null. With appointmentId 0 or no
        // stored reservation, the argument replaces the stored value.
        if (appointmentId != 0L && this.reservation != null) {
            this.reservation?.record?.add(appointmentId)
            condition?.let {
                if (this.reservation?.conditions == null) {
                    this.reservation?.conditions = arrayListOf()
                }
                this.reservation?.conditions?.add(it)
            }
        } else {
            this.reservation = reservation
        }
    }

}
