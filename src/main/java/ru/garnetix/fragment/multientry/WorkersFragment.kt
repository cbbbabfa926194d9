/*
 * Shows the workers from the hosting EntryActivity as a category-sorted, name-searchable list and
 * lets the user pick workers for an entry being built by a parent CreateEntryWrapper. In SINGLE
 * mode a tap sets one worker and advances the wrapper; in any other mode taps toggle adapter
 * selection, start an action mode if none is open, and mirror each change into the wrapper. The
 * full sorted list is filtered into searchedWorkers, which the adapter displays, so every click
 * position indexes searchedWorkers. A drop-down adapter lists the selected workers and deselects
 * them on click, and sticky category headers are rebuilt through a data observer that is dropped
 * when the view is destroyed.
 */
package ru.garnetix.fragment.multientry

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.multientry.CategoryWorkerAdapter
import ru.garnetix.adapter.multientry.DropDownWorkersAdapter
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.fragment.wrapper.WorkerWrapper
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.ActionModeSelection
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.migration.entity.Worker
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.FormatUtils

class WorkersFragment : ActionModeSelection<CategoryWorkerAdapter, DropDownWorkersAdapter>() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private var workers = ArrayList<Worker>()
    /**
     * Filtered subset shown by the list adapter; it must be replaced together with
     * listAdapter.setAll so that click positions keep pointing at the right worker.
     */
    private var searchedWorkers = ArrayList<Worker>()
    /**
     * Read from the "mode" argument in onViewCreated; with no arguments it becomes 0, which
     * matches neither constant, so taps go to multipleClick.
     */
    private var mode = MULTIPLE
    private var headersObserver: RecyclerView.AdapterDataObserver? = null

    private fun sortWorkers() {
        // Workers are ordered by category; workers without a category come after the rest.
        workers.sortWith { worker, comparingWorker ->
            val category = worker.category
            val comparingCategory = comparingWorker.category
            when {
                // Example: categories "B", null, "A" sort to "A", "B", null; two null categories
                // compare as equal.
                category == null && comparingCategory == null -> 0
                category == null -> 1
                comparingCategory == null -> -1
                else -> category.compareTo(comparingCategory)
            }
        }
    }

    /**
     * Fails with a cast error if the fragment is not attached to an EntryActivity.
     */
    override fun getContext(): EntryActivity {
        return activity as EntryActivity
    }

    override fun onResume() {
        super.onResume()
        getContext().setCurrentTitle(Garnetix.getStr(R.string.choose_worker))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Выбор мастеров", this)
        setHasOptionsMenu(true)
    }

    override fun onNextClick() {
        val wrapper = parent as CreateEntryWrapper
        wrapper.nextStep()
        destroyManually(false)
    }

    override fun onCreateAdapter(): CategoryWorkerAdapter {
        return CategoryWorkerAdapter(createItemClick())
    }

    private fun createItemClick(): SimpleItemClickListener {
        return SimpleItemClickListener { view: View, i: Int ->
            if (view.id == net.garnetix.fabio.R.id.info_icon) {
                parent.replaceFragment(WorkerWrapper.newInstance(getContext().company, searchedWorkers[i].id))
                return@SimpleItemClickListener
            }

            if (mode == SINGLE) {
                singleClick(i)
            } else multipleClick(i)
        }
    }

    /**
     * Uses safe casts, so nothing happens when the parent fragment is not a CreateEntryWrapper;
     * the worker is always set at index 0.
     */
    private fun singleClick(position: Int) {
        (this.parentFragment as? CreateEntryWrapper)?.setWorker(0, searchedWorkers[position].id)
        (this.parentFragment as? CreateEntryWrapper)?.nextStep()
    }

    private fun multipleClick(position: Int) {
        actionClicked = true

        if (actionMode == null) {
            actionMode = getContext().startSupportActionMode(this)
        }

        val worker = searchedWorkers[position]
        // The adapter's state after this toggle decides below whether the wrapper gains or loses
        // an entry for the worker, keeping both in step.
        toggleSelection(worker.id)

        val wrapper = parent as CreateEntryWrapper

        if (listAdapter.isSelected(worker.id)) {
            wrapper.addEntryByWorker(worker.id)
        } else wrapper.removeEntryByWorker(worker.id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_workers, container, false)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt returns 0 when the key is missing.
        mode = if (arguments != null) requireArguments().getInt("mode") else 0
        setupSearchView()
        workers = getContext().workerList
        // Sorting comes before the copy so the initial search list is sorted too;
        // setupContentViews needs searchedWorkers filled.
        sortWorkers()
        searchedWorkers = ArrayList(workers)
        setupContentViews()
    }

    override fun getActionButtonText(): String {
        return Garnetix.getStr(R.string.next)
    }

    /**
     * Closing the action mode drops every entry held by the wrapper.
     */
    override fun onDestroyActionMode() {
        (parent as? CreateEntryWrapper)?.removeAllEntries()
    }

    private fun setupSearchView() {
        // Expands the search field but clears focus so it does not grab input when the screen
        // opens.
        requireView().findViewById<SearchView>(R.id.search_view)?.setIconified(false)
        requireView().findViewById<SearchView>(R.id.search_view)?.clearFocus()
        requireView().findViewById<SearchView>(R.id.search_view)?.setIconifiedByDefault(false)
        requireView().findViewById<SearchView>(R.id.search_view)?.setOnQueryTextListener(createSearchListener())

        val searchTextView = requireView().findViewById<SearchView>(R.id.search_view)
                ?.findViewById<TextView>(R.id.search_src_text)
        requireView().findViewById<SearchView>(R.id.search_view)?.setQueryHint(Garnetix.getStr(R.string.search))

        // Makes the query field's plate background transparent.
        requireView().findViewById<SearchView>(R.id.search_view)
                ?.findViewById<View>(R.id.search_plate)
                ?.setBackgroundColor(getContext().getColor(R.color.transparent))
    }

    /**
     * Restores selection from the wrapper's existing entries; the break toggles a worker only once
     * even if several entries share its id, since a second toggle would deselect it. It calls the
     * adapter directly, so the wrapper is not changed.
     */
    private fun readSelection() {
        if (workers.isNotEmpty()) {
            for (worker in workers) {
                for (entry in (parent as CreateEntryWrapper).sources) {
                    if (worker.id == entry.workerId) {
                        listAdapter?.toggleSelection(worker.id)
                        break
                    }
                }
            }

            showActionMode()
        }
    }

    override fun onCreateDropDownAdapter(): DropDownWorkersAdapter? {
        return DropDownWorkersAdapter(createDropDownClick())
    }

    private fun createDropDownClick(): SimpleItemClickListener {
        return SimpleItemClickListener { view: View?, i: Int -> deleteSelection(i) }
    }

    /**
     * The position is taken as an index into the adapter's selectedItems, the same order
     * setupAdapter uses to fill the drop-down.
     */
    protected fun deleteSelection(position: Int) {
        // The id is read before toggling, because the toggle changes the selection.
        val workerID = (listAdapter as CategoryWorkerAdapter).selectedItems[position]
        toggleSelection(workerID)
        dropDownAdapter?.removeItem(position)

        // After the toggle the worker is normally deselected, so the removal branch runs; the
        // check keeps the wrapper matched to the adapter either way.
        if ((listAdapter as CategoryWorkerAdapter).isSelected(workerID)) {
            (parent as CreateEntryWrapper).addEntryByWorker(workerID)
        } else (parent as CreateEntryWrapper).removeEntryByWorker(workerID)
    }

    /**
     * Looks up each selected id in the full worker list rather than the filtered one, so selected
     * workers hidden by the current search still appear; ids with no matching worker are skipped.
     */
    override fun setupAdapter(selectedCount: Int) {
        val selectedWorkers = ArrayList<Worker>()
        val selectedIds = listAdapter?.selectedItems ?: ArrayList()

        for (id in selectedIds) {
            workers.find { id != null && it.id == id }?.let {
                selectedWorkers.add(it)
            }
        }

        dropDownAdapter?.setWorkers(selectedWorkers)
    }

    override fun createActionText(count: Int): Spannable {
        val actionText = SpannableString(Garnetix.getStr(R.string.checked, count.toString()))
        // Colours the whole "checked" text, which includes the count, white.
        actionText.setSpan(ForegroundColorSpan(Garnetix.getClr(R.color.white)), 0, actionText.length, 0)
        return actionText
    }

    private fun createSearchListener(): SearchView.OnQueryTextListener {
        return object : SearchView.OnQueryTextListener {
            /**
             * Filtering already happens on every change, so submit only hides focus; returning
             * true marks the event handled.
             */
            override fun onQueryTextSubmit(query: String): Boolean {
                requireView().findViewById<SearchView>(R.id.search_view)?.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                onTextChange(newText)
                return true
            }
        }
    }

    /**
     * Case-insensitive substring match on username that keeps the sorted order; for example "an"
     * matches "Anna" and "Ivan". An empty query keeps every worker with a name, and workers with a
     * null username never appear.
     */
    fun onTextChange(query: String) {
        searchedWorkers = ArrayList()

        for (worker in workers) {
            val name = worker.username
            if (name != null) {
                if (FormatUtils.toLowerCase(name).contains(FormatUtils.toLowerCase(query))) {
                    searchedWorkers.add(worker)
                }
            }
        }

        listAdapter?.setAll(searchedWorkers)
    }

    private fun setupContentViews() {
        // The cast fails unless the list adapter implements StickyRecyclerHeadersAdapter.
        val decoration: StickyRecyclerHeadersDecoration = StickyRecyclerHeadersDecoration(listAdapter as StickyRecyclerHeadersAdapter<*>)
        requireView().findViewById<RecyclerView>(R.id.worker_list).addItemDecoration(decoration)
        // Sticky headers are cached, so they have to be rebuilt whenever the list data changes
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                decoration.invalidateHeaders()
            }
        }
        // Kept so onDestroyView can unregister exactly this observer.
        headersObserver = observer
        listAdapter?.registerAdapterDataObserver(observer)
        requireView().findViewById<RecyclerView>(R.id.worker_list).adapter = listAdapter
        listAdapter?.setAll(searchedWorkers)
        // Runs after setAll so the restored selection applies to a populated adapter.
        readSelection()

        // The empty message depends on the full list only, so a search with no results does not
        // show it.
        if (workers.isEmpty()) requireView().findViewById<LinearLayout>(R.id.message_layout).visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<SearchView>(R.id.search_view)?.clearFocus()
    }

    override fun onDestroyView() {
        // The adapter is a field that can outlive the view, so the observer is removed here to
        // stop it invalidating this view's decoration.
        headersObserver?.let { listAdapter?.unregisterAdapterDataObserver(it) }
        headersObserver = null
        super.onDestroyView()
    }

    companion object {
        const val SINGLE = 2
        const val MULTIPLE = 1
    }
}
