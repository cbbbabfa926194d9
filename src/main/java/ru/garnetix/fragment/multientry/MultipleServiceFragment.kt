/*
 * Shows each entry of a multi-entry booking with its worker and chosen services, opens a service
 * picker for one entry, and moves to the next step. Entry data and validation live in the parent
 * CreateEntryWrapper, reached through wrapper, and this fragment reads and writes only through it.
 * Tapping an entry stores its index in entryPos and replaces the screen with ServicesFragment. The
 * picked list comes back through onActivityResult and is written to that same index. The toolbar's
 * next item advances only when the wrapper's validation passes.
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
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.multientry.WorkersServicesAdapter
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Service
import ru.garnetix.util.AnalyticsHelper

class MultipleServiceFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    /**
     * Index of the entry being edited. It is held only in memory between the click and
     * onActivityResult, and is 0 until the first click.
     */
    private var entryPos: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AnalyticsHelper.sendView("Выбор услуг: несколько записей", this)
        return inflater.inflate(R.layout.fragment_workers_services, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the next item never appears.
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.choose_services))
    }

    private fun createServiceClick() = object : ServicesClickListener {

        override fun onServicesClick(workerID: Int, position: Int) {
            // Recorded before leaving this screen so the returned services are written to the
            // entry that was tapped.
            this@MultipleServiceFragment.entryPos = position
            val arguments = Bundle()
            val service = ServicesFragment()
            arguments.putParcelable("beauty_shop", context.company)
            arguments.putInt("bsID", context.company!!.id)
            // The !! throws if the parent fragment is absent.
            arguments.putParcelableArrayList("services", wrapper!!.getServicesAt(position))
            arguments.putInt("master_id", workerID)
            arguments.putInt("discount_id", context.discountID)
            arguments.putParcelableArrayList("worker_list", context.workerList)
            arguments.putBoolean("visible", false)
            service.arguments = arguments
            context.replaceFragment(service)
        }

        override fun onServiceChangeClick(service: Service, servicePosition: Int, pos: Int) {}

        override fun onMove() {
            // Any item move resets the wrapper's state.
            wrapper!!.clearState()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Sends toolbar item clicks to this fragment's onMenuItemClick rather than the
        // options-menu callback.
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (wrapper?.validateServicesAndWorkers() == true) {
            wrapper?.nextStep()
        } else {
            showMessage(R.string.services_not_checked)
        }
        // Returns false on both paths, so the click is never reported as consumed.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val workers = context.workerList
        val listener = createServiceClick()
        val adapter = WorkersServicesAdapter(
            workers, listener,
            requireView().findViewById(R.id.workers_list),
            context.company?.currency
        )
        // Throws NullPointerException when there is no parent or its sources are null.
        adapter.entries = wrapper?.sources!!
        requireView().findViewById<RecyclerView>(R.id.workers_list).adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with any other request code are ignored.
        if (requestCode == ServicesFragment.SERVICES_CODE) {
            var services: ArrayList<Service>? = data?.getParcelableArrayListExtra<Service>("services")

            // A missing intent or extra becomes an empty list, so that entry's services are
            // cleared rather than left unchanged.
            if (services == null) {
                services = ArrayList()
            }

            wrapper?.setServicesAt(entryPos, services)
        }
    }

    override fun getContext(): EntryActivity {
        return (activity as EntryActivity?)!!
    }

    /**
     * Recomputed on every access. It is null only when there is no parent fragment; a parent of
     * another type makes the cast throw ClassCastException.
     */
    val wrapper: CreateEntryWrapper?
        get() = parentFragment as CreateEntryWrapper?

    interface ServicesClickListener {

        fun onServicesClick(workerID: Int, position: Int)

        fun onServiceChangeClick(service: Service, position: Int, entryPos: Int)

        fun onMove()
    }
}
