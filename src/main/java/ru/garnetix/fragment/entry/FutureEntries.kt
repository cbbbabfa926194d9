/*
 * Shows the user's upcoming appointments as a paged list. Pages come from GarnetixService through
 * the view model, and each page is appended to the inherited entries list and adapter. Paging is
 * bound to the list and its callback calls query(). update() clears everything and loads again
 * from the start. Cancel and move confirmations arrive as fragment results, and new or edited
 * entries come back through onActivityResult.
 */
package ru.garnetix.fragment.entry

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.dialog.CancelEntryDialog
import ru.garnetix.fragment.wrapper.ChatWrapper
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.data.network.GarnetixService
import ru.garnetix.migration.entity.Entry
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.DateUtil
import ru.garnetix.util.Paging

/**
 * Fragment for future entries
 */
class FutureEntries: AbsEntries(), ErrorView.ErrorListener {

    /**
     * Set in onCreate. It must exist before onViewCreated or update() use it, or the lateinit
     * access throws.
     */
    private lateinit var paging: Paging

    override val viewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun itemClick(position: Int) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AnalyticsHelper.sendView("Записи", this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerCancelConfirm()
        registerMoveConfirm()
        // Both callback arguments are ignored, because query() reads limit and offset from paging
        // itself.
        paging = Paging { _, _ -> query() }
    }

    private fun registerMoveConfirm() {
        // The listener sits on the activity's fragment manager with this fragment as lifecycle
        // owner. A "move" result is delivered while this fragment is at least started.
        requireActivity().supportFragmentManager.setFragmentResultListener("move", this) { _, _ ->
            runMove()
        }
    }

    private fun registerCancelConfirm() {
        // The entry comes from the result bundle under "entry". startCanceling does nothing when
        // it is null.
        requireActivity().supportFragmentManager.setFragmentResultListener("cancel", this) { _, data ->
            startCanceling(data.getParcelableExtra("entry", Entry::class.java))
        }
    }

    fun query() {
        // The progress bar is shown only before the first page, so later pages append without
        // covering the list.
        if (entries.isEmpty())
            showProgressBar()
        val repository = viewModel.repository as GarnetixService
        viewModel.executeQuery(repository.apiLoadAppointments(paging.limit, paging.offset), {
            if (!it.isError) {
                hideErrorView()
                hideProgressBar()
                val entries = it.data.list
                this@FutureEntries.entries.addAll(entries)
                // The size of the returned page is passed to paging, which uses it to set up the
                // next request.
                paging.updateState(entries.size)
                adapter.addItems(entries)
                // Checks the whole accumulated list, not just this page. An empty third page after
                // 40 entries keeps the message hidden.
                messageEmptyEntriesBinding?.root?.visibility = if (this@FutureEntries.entries.isEmpty()) View.VISIBLE else View.GONE
            } else {
                // Error results and thrown failures both go to onPagingError, flagged by whether
                // anything is loaded yet. Auth errors also show the login layout, but only when
                // the parent is an EntriesFragment.
                viewModel.onPagingError(it.error, this@FutureEntries.entries.isEmpty())
                if (it.error.isAuthError()) {
                    (parentFragment as? EntriesFragment)?.showAuthLayout()
                }
            }
        }, {
            viewModel.onPagingError(it, this@FutureEntries.entries.isEmpty())
            if (viewModel.getApiError(it).isAuthError()) {
                (parentFragment as? EntriesFragment)?.showAuthLayout()
            }
        })
    }

    /**
     * Исключительно отмена записи.
     */
    override fun cancelEntry(entry: Entry?) {
        // A null entry or null rule counts as false and goes straight to startCanceling.
        if (entry?.rule == true) {
            val dialog = RuleDialog.newInstance(true, entry)
            dialog.show(childFragmentManager)
        } else {
            startCanceling(entry)
        }
    }

    fun startCanceling(entry: Entry?) {
        if (entry != null) {
            CancelEntryDialog().apply {
                setHeader(Garnetix.getStr(R.string.attention))
                setMessage(Garnetix.getStr(R.string.cancel_entry_message, entry.company?.name, DateUtil.createUIDate(entry.millisStart)))
            }.show(childFragmentManager, "CancelEntryDialog")
        }
    }

    override fun openChat(args: Bundle?) {
        // Navigates two fragment levels up. Nothing happens if args or either parent is null.
        args?.let { parent?.parent?.replaceFragment(ChatWrapper.newInstance(args)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.future_visit_list).adapter = adapter
        adapter.setPast(false)
        // Paging is bound only for authenticated users. Entries kept from earlier are put back
        // into the adapter when the view is recreated.
        if (Preferences.getInstance().isUserAuthenticated) {
            paging.bindRecyclerView(requireView().findViewById<RecyclerView>(R.id.future_visit_list))
            if (entries.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.future_visit_list).visibility = View.VISIBLE
                adapter.setEntries(entries)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == EntriesFragment.ENTRIES_CODE) {
            if (isAdded)
                // Each returned entry is inserted by addEntryToNeededPosition, and only while the
                // fragment is still attached.
                data?.getParcelableArrayListExtra<Entry>("super")?.forEach { addEntryToNeededPosition(it) }
        }
        if (requestCode == Garnetix.ENTRY_UPDATED) {
            onUpdateCodeReceived(data)
        }
    }

    private fun onUpdateCodeReceived(data: Intent?) {
        val newEntry = data?.getParcelableExtra<Entry>("entry") ?: return
        // The old copy with the same id is removed before the edited entry is added and the list
        // re-sorted, so the entry shows once.
        entries.removeIf { it.id == newEntry.id }
        this@FutureEntries.entries.add(newEntry)
        this@FutureEntries.entries.sortByDateOther(true)
        adapter.setEntries(entries)
    }

    override fun update() {
        // Paging is reset and all data cleared before load(), so the first page starts from a
        // clean state.
        paging.reset()
        entries.clear()
        adapter.clear()
        adapter.notifyDataSetChanged()
        paging.load()
    }

    override fun onReloadView() {
        update()
    }

    override fun openCompanyFragment(entry: Entry?) {
        // Does nothing when the entry or its company is null.
        entry?.company?.let { company ->
            parent?.parent?.replaceFragment(CompanyWrapper.newInstance(company.id, company.companyName))
        }
    }
}
