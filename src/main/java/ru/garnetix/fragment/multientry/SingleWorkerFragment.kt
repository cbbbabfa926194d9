/*
 * Shows the workers who can perform one service and lets the user pick one as worker 0 of the
 * entry being built by the parent CreateEntryWrapper. On the first view creation it asks the
 * repository for the service info. It turns the first map of the answer into two parallel lists,
 * workers and each worker's Service, and hands both to ServiceWorkersAdapter. Later view creations
 * reuse those lists. Row clicks and the toolbar Next item go through the wrapper, which stores the
 * choice and decides whether the step may advance.
 */
package ru.garnetix.fragment.multientry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.multientry.ServiceWorkersAdapter
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Service
import ru.garnetix.migration.entity.Worker
import ru.garnetix.migration.entity.retrofit.request.ServiceInfoRequest
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.GarnetixUtils

class SingleWorkerFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    private val adapter: ServiceWorkersAdapter by lazy { ServiceWorkersAdapter(createItemClick()) }
    private var isChooseData = false
    private var service: Service? = null
    /**
     * The activity's full worker list, read again on each view creation, is used to resolve the
     * worker IDs returned by the query.
     */
    private var workersList = ArrayList<Worker>()
    /**
     * workerServices and checkedWorkers are filled together, so index i of one belongs to index i
     * of the other and to adapter position i.
     */
    private var workerServices = arrayListOf<Service>()
    private var checkedWorkers = arrayListOf<Worker>()

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.choose_worker))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {

        // The step advances only when the wrapper accepts the chosen services and workers;
        // otherwise a toast asks for a worker. The handler always returns false.
        if (wrapper?.validateServicesAndWorkers() == true) {
            wrapper?.nextStep()
        } else Garnetix.showToast(Garnetix.getStr(R.string.worker_is_not_checked))

        return false
    }

    private fun createItemClick() = SimpleItemClickListener { _, p -> singleClick(p) }

    private fun singleClick(position: Int) {

        // The position indexes checkedWorkers, so adapter rows must follow that list's order. The
        // highlight is read back from the wrapper, so the list shows what was actually stored, or
        // 0 when nothing is.
        wrapper?.setWorker(0, checkedWorkers[position].id)
        adapter.setCheckedWorkerID(wrapper?.getWorkerIDAt(0) ?: 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsHelper.sendView("Выбор мастера", this)
        return inflater.inflate(R.layout.fragment_services_worker_choose, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isChooseData = false
        workersList = context.workerList

        service = arguments?.getParcelable("service")
        adapter.setCheckedWorkerID(wrapper?.getWorkerIDAt(0) ?: 0)
        requireView().findViewById<RecyclerView>(R.id.workers_services).adapter = adapter

        // An empty cache means this is the first view or onPause has cleared it, so the server is
        // asked. Otherwise the cached lists are shown again without a request.
        if (workerServices.isEmpty()) query() else {
            setupService()
            adapter.setModels(checkedWorkers, workerServices)
        }
    }

    private fun query() {
        showProgressBar()
        // service!! needs the "service" argument; without it this throws before any request is
        // sent.
        viewModel.executeQuery(viewModel.repository.apiLoadServiceInfo(
                ServiceInfoRequest(context.companyId, context.discountID,
                        arrayListOf(service!!))), {

            if (it.isError) viewModel.onGlobalError(it.error) else {
                hideProgressBar()
                hideErrorView()
                val serviceLabelArea = requireView().findViewById<RelativeLayout>(R.id.service_label_area)
                serviceLabelArea?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvName)?.text = service?.name
                // Only the first value of the answer map is used: its keys are worker IDs and each
                // value is that worker's Service. For example, keys [7] give one worker, so 7 is
                // stored as worker 0 and preselected without a click.
                it.data.values.elementAt(0).run {
                    service?.workerIDs = ArrayList(keys.toMutableList())

                    if (service?.workerIDs?.size == 1){

                        val id = service?.workerIDs!![0]
                        wrapper?.setWorker(0,id)
                        adapter.setCheckedWorkerID(id)
                    }

                    // Each entry appends the Service and the matching worker from workersList side
                    // by side, which keeps the two lists aligned.
                    entries.forEach { item ->

                        workerServices.add(item.value)
                        checkedWorkers.add(GarnetixUtils.findWorkerByID(item.key, workersList))
                    }
                }
                adapter.setModels(checkedWorkers, workerServices)
            }
        }) { viewModel.onGlobalError(it) }
    }

    private fun setupService() {
        val serviceLabelArea = requireView().findViewById<RelativeLayout>(R.id.service_label_area)
        serviceLabelArea?.visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.tvName)?.text = service?.name
    }

    override fun onReloadView() = query()

    /**
     * This is null when there is no parent fragment; a parent of another type makes the cast
     * throw.
     */
    val wrapper: CreateEntryWrapper?
        get() = parentFragment as CreateEntryWrapper?

    override fun getContext(): EntryActivity = activity as EntryActivity

    override fun onPause() {
        // Caches are dropped only when the fragment is being removed and isChooseData is false, so
        // a later query starts from empty lists. A plain pause keeps them.
        if (isRemoving) {

            if (!isChooseData) {

                workerServices = arrayListOf()
                checkedWorkers = arrayListOf()
                service = null
                adapter.clear()

            }
        }
        super.onPause()
    }
}
