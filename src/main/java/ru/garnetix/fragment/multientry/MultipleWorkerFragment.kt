/*
 * Lets the user pick a worker for each entry of a multi-entry booking. On view creation it
 * compares the first service id of every non-empty entry with the ids loaded last time. If nothing
 * was loaded yet or the ids differ, it requests service info for those services and stores the
 * response, a map from service id to a map keyed by worker id, in servicesModel. The response
 * fills each service's workerIDs and picks the worker at once when exactly one is offered, and
 * then the adapter is built. Worker choices, validation and the next step all go through the
 * parent CreateEntryWrapper.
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

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.multientry.ServicesWorkerAdapter
import ru.garnetix.databinding.FragmentServicesWorkerBinding
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Service
import ru.garnetix.migration.entity.retrofit.request.ServiceInfoRequest
import ru.garnetix.util.AnalyticsHelper

class MultipleWorkerFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener,
    ErrorView.ErrorListener {

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    /**
     * Non-null only between onCreateView and onDestroyView; the !! in setupView depends on this.
     */
    private var binding: FragmentServicesWorkerBinding? = null

    /**
     * Outer keys are service ids in response order, and isNeedToUpdate compares them by position.
     * Inner keys become each service's workerIDs.
     */
    private var servicesModel = LinkedHashMap<Int, HashMap<Int, Service>>()

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.choose_workers))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentServicesWorkerBinding.inflate(inflater, container, false)
        AnalyticsHelper.sendView("Выбор мастеров: несколько записей", this)
        return binding?.root!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    private fun createItemClickListener() = object : ServiceWorkerClick {

        override fun onServiceWorkerClick(position: Int, workerID: Int) {
            // Stores the chosen worker for the entry at position in the wrapper.
            wrapper?.setWorker(position, workerID)
        }

        override fun onServiceChangeClick(service: Service?, position: Int) {}

        override fun onMove() {
            wrapper?.clearState()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (wrapper?.validateServicesAndWorkers() == true) {
            wrapper?.nextStep()
        } else {
            Garnetix.showToast(Garnetix.getStr(R.string.workers_is_not_checked))
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isNeedToUpdate()) {
            // Cleared before the request so that a failed request leaves the model empty, and the
            // next onViewCreated queries again.
            servicesModel.clear()
            query()
        } else {
            setupView()
        }
    }

    private fun query() {
        // Holds the first service of each entry and skips entries with no services. positions
        // keeps the entry index of each service in this list.
        val services = ArrayList<Service>()
        val positions = ArrayList<Int>()
        wrapper?.sources?.let { sources ->
            for ((index, entry) in sources.withIndex()) {
                if (entry.services.isNotEmpty()) {
                    services.add(entry.services[0])
                    positions.add(index)
                }
            }
        }
        // The progress bar is hidden only on success; both error paths only call onGlobalError.
        showProgressBar()
        viewModel.executeQuery(
            viewModel.repository.apiLoadServiceInfo(
                ServiceInfoRequest(context.companyId, context.discountID, services)
            ),
            { response ->
                if (response.isError) {
                    viewModel.onGlobalError(response.error)
                } else {
                    hideProgressBar()
                    hideErrorView()
                    // Replaces the whole model with the response.
                    servicesModel = response.data
                    // Index i points into services and positions together. Example: entries 0 and
                    // 2 have services and entry 1 is empty, so positions is [0, 2]. A single
                    // worker for the second service is then set on entry 2.
                    services.forEachIndexed { i, service ->
                        val workers: MutableList<Int> =
                            servicesModel[service.id]?.keys?.toMutableList() ?: mutableListOf()
                        service.workerIDs = ArrayList(workers)
                        // единственный доступный мастер выбирается сразу
                        if (service.workerIDs.size == 1) {
                            wrapper?.setWorker(positions[i], service.workerIDs[0])
                        }
                    }
                    setupView()
                }
            },
            { throwable ->
                viewModel.onGlobalError(throwable)
            }
        )
    }

    /**
     * Example: loaded keys [5, 7] and current first-service ids [5, 9] have equal sizes, but index
     * 1 differs, so this returns true. Keys [5, 7] against ids [5] differ in size, so it also
     * returns true.
     */
    private fun isNeedToUpdate(): Boolean {
        val oldIds = mutableListOf<Int>()
        // собираем старые id услуг
        val oldIdSet = servicesModel.keys
        for (id in oldIdSet) {
            oldIds.add(id)
        }
        // Nothing loaded yet, so a request is always needed.
        if (oldIds.isEmpty()) return true
        // собираем новые id услуг
        val newIds = mutableListOf<Int>()
        wrapper?.sources?.forEach { entry ->
            entry.services.firstOrNull()?.let { newIds.add(it.id) }
        }
        // A positional comparison, so swapping two entries also triggers a reload.
        if (oldIds.size == newIds.size) {
            // проверяем, не изменился ли порядок услуг
            for (i in oldIds.indices) {
                if (oldIds[i] != newIds[i]) return true
            }
            return false
        }
        return true
    }

    private fun setupView() {
        val adapter =
            ServicesWorkerAdapter(
                context.workerList, binding!!.servicesList,
                createItemClickListener(),
                context.company?.currency
            )
        // Both the worker map and the entry list must be set before the adapter is attached.
        adapter.setServicesWorkers(servicesModel)
        // обновляем связи записи
        wrapper?.sources?.let { sources ->
            adapter.setEntries(sources)
        }
        binding?.servicesList?.adapter = adapter
    }

    override fun getContext(): EntryActivity {
        // Throws ClassCastException if the host activity is not an EntryActivity, and
        // NullPointerException if there is no activity.
        return activity as EntryActivity
    }

    val wrapper: CreateEntryWrapper?
        get() = parentFragment as CreateEntryWrapper?

    override fun onDestroyView() {
        // Released before super so that no view reference outlives the view.
        binding = null
        super.onDestroyView()
    }

    override fun onReloadView() {
        // Retry from the error view rebuilds the request from the wrapper's current sources.
        query()
    }

    interface ServiceWorkerClick {

        fun onServiceWorkerClick(position: Int, workerID: Int)

        fun onServiceChangeClick(service: Service?, position: Int)

        fun onMove()
    }
}
