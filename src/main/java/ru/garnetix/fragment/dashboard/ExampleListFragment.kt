/*
 * Shows a paged RecyclerView list of examples, either for a single company or across companies,
 * and optionally only favorites. Arguments built by newInstance seed the list, scroll position,
 * favorite mode, company id, paging state and currency, and onCreate restores them. A Paging
 * object's callback requests further pages through the view model and appends each page to both
 * the examples list and the adapter. Item clicks toggle favorites, open a worker or company
 * screen, or start EntryActivity. The toolbar menu switches mode by resetting paging, and
 * onBackPressed hands the list, position and paging state to the hosting activity's
 * onActivityResult.
 */
package ru.garnetix.fragment.dashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.dashboard.ExampleListAdapter
import ru.garnetix.databinding.FragmentExampleListBinding
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.fragment.wrapper.WorkerWrapper
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.getParcelableArrayListExtra
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Example
import ru.garnetix.migration.entity.Image
import ru.garnetix.migration.entity.retrofit.request.ExamplesRequest
import ru.garnetix.migration.entity.retrofit.request.FavoriteExampleRequest
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.Paging

class ExampleListFragment :
    BaseAppFragment(),
    View.OnClickListener,
    Toolbar.OnMenuItemClickListener,
    ErrorView.ErrorListener {

    /**
     * Lazy, so the click listener that calls back into this fragment is built on first use.
     */
    private val adapter: ExampleListAdapter by lazy { ExampleListAdapter(createItemClick()) }
    override val viewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    private var binding: FragmentExampleListBinding? = null
    /**
     * Company id read from "bsID" in onViewCreated; 0 means the list is not limited to one
     * company.
     */
    private var company = 0
    /**
     * True while only favorites are shown; it decides whether unfavoriting an item removes it or
     * only flips its flag.
     */
    private var favorite = false
    private lateinit var paging: Paging
    /**
     * Indexed by adapter position, so every add or remove is applied to both this list and the
     * adapter to keep positions matching.
     */
    internal var examples = ArrayList<Example>()

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("\u041a\u043e\u043b\u043b\u0435\u043a\u0446\u0438\u044f \u0440\u0430\u0431\u043e\u0442: \u0441\u0435\u0442\u043a\u0430", this)
        context.setCurrentTitle(Garnetix.getStr(R.string.example_collection))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("\u041a\u043e\u043b\u043b\u0435\u043a\u0446\u0438\u044f \u0440\u0430\u0431\u043e\u0442: \u0441\u0435\u0442\u043a\u0430", this)
        // Restores items given to newInstance, falling back to an empty list when the key is
        // absent.
        examples = arguments?.getParcelableArrayListExtra("examples", Example::class.java) ?: ArrayList()
        paging = Paging(createPagingCallback())
        // Each page request asks for 48 items.
        paging.limit = 48
        favorite = arguments?.getBoolean("favorite") == true
        paging.readState(arguments?.getBundle("paging"))
        setHasOptionsMenu(true)
    }

    private fun createItemClick(): SimpleItemClickListener {
        // A clicked view has one id, so at most one of these actions runs per click.
        return SimpleItemClickListener { view, position ->
            if (view.id == R.id.favorites_count) favorite(position)
            if (view.id == R.id.company_area) companyClick(position)
            if (view.id == net.garnetix.fabio.R.id.entry_button) entryClick(position)
        }
    }

    private fun companyClick(position: Int) {
        val example = examples[position]
        // в списке одной компании открываем мастера
        if (company != 0) {
            parent.replaceFragment(WorkerWrapper.newInstance(createInstance(example), example.workerId))
            return
        }
        // для компании показываем компанию
        val bundle = Bundle().apply {
            putString("title", example.companyName)
            putInt("bsID", example.companyId)
        }
        parent.replaceFragment(CompanyWrapper.newInstance(example.companyId, example.companyName))
    }

    /**
     * Builds a Company only from fields an Example carries: the image uses companyIcon in both URL
     * slots, and currency stays unset when the arguments hold none.
     */
    private fun createInstance(example: Example): Company {
        return Company().apply {
            id = example.companyId
            name = example.companyName
            images = Image(0L, 0, null, example.companyIcon, null, example.companyIcon, 0)
            address = example.address
            arguments?.getParcelableExtra("currency", Currency::class.java)?.let { currency = it }
            isMaster = example.isFreelancer
        }
    }

    private fun entryClick(position: Int) {
        val example = examples[position]
        val intent = Intent(context, EntryActivity::class.java).apply {
            putExtra("toolbar_color", context.toolbarColor)
            putExtra("beauty_shop", createInstance(example))
            putExtra("master_id", examples[position].workerId)
        }
        // ENTRY_CREATED is the request code that identifies this launch when EntryActivity's
        // result comes back.
        context.startActivityForResult(intent, Garnetix.ENTRY_CREATED)
    }

    /**
     * Sends the toggle request; on success the item is looked up again by identity, because the
     * list may have changed while the request ran, and the result is ignored if the item is gone,
     * e.g. after a mode switch cleared the list.
     */
    private fun favorite(position: Int) {
        val example = examples[position]
        val request = FavoriteExampleRequest(example)
        viewModel.executeQuery(viewModel.repository.apiFavoriteExample(request), {
            if (it.isError) viewModel.onError(it.error)
            else {
                val index = examples.indexOfFirst { e -> e === example }
                if (index < 0) return@executeQuery
                // In favorites mode, the unfavorited item leaves the list, the adapter and the
                // paging count, and the empty message shows once nothing remains.
                if (favorite) {
                    examples.remove(example)
                    adapter.remove(index)
                    paging.remove()
                    binding?.messageView?.isVisible = examples.isEmpty()
                } else {
                    // Otherwise the flag flips and the counter follows: true becomes false, so the
                    // count gets -1; false becomes true, so the count gets +1.
                    example.isFavorite = !example.isFavorite
                    example.addCount(if (!example.isFavorite) -1 else 1)
                    adapter.notifyItemChanged(index, example)
                }
            }
        }, { viewModel.onError(it) })
    }

    private fun createPagingCallback(): Paging.PagingCallback {
        return Paging.PagingCallback { offset, limit ->
            val request = ExamplesRequest(paging, company, favorite)
            viewModel.executeQuery(viewModel.repository.apiLoadExamples(request), {
                if (it.isError) viewModel.onPagingError(it.error, examples.isEmpty())
                else {
                    val items = ArrayList(it.data.examples)
                    examples.addAll(items)
                    adapter.addItems(items)
                    // The empty message shows only when the loaded page was the first one and
                    // nothing at all has been loaded.
                    binding?.messageView?.isVisible = paging.offset == 0 && examples.isEmpty()
                    // Called last, with the number of items actually received, after the list and
                    // adapter already hold them.
                    paging.updateState(items.size)
                }
            }, { viewModel.onPagingError(it, examples.isEmpty()) })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentExampleListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rvExamples).adapter = adapter

        val position = arguments?.getInt("position") ?: 0
        company = arguments?.getInt("bsID") ?: 0
        // The adapter gets its own copy, so later changes reach it only through the paired adapter
        // calls.
        adapter.setItems(ArrayList(examples))
        // Tells the adapter whether this is a single-company list.
        adapter.setCompany(company != 0)
        // Restores the scroll position passed in the arguments, defaulting to 0.
        requireView().findViewById<RecyclerView>(R.id.rvExamples).scrollToPosition(position)
        // Binding happens after the items are set, so paging sees the restored list.
        paging.bindRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvExamples))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Unauthenticated users get no menu, so they cannot switch favorite mode.
        if (!Preferences.getInstance().isUserAuthenticated) return
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.examples_menu, menu)
        setupMenu()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Exactly one of these ids is visible at a time, and clicking it switches to the other
        // mode.
        if (item.itemId == R.id.favorite) favorite = false
        if (item.itemId == R.id.unfavorite) favorite = true
        // Clears both lists and resets paging before loading, so the first page of the new mode
        // starts from an empty state.
        adapter.clear()
        examples.clear()
        paging.reset()
        paging.load()
        setupMenu()
        return false
    }

    private fun setupMenu() {
        context.toolbar.menu.let {
            // "favorite" is shown in favorites mode and "unfavorite" otherwise.
            it.findItem(R.id.favorite).isVisible = favorite
            it.findItem(R.id.unfavorite).isVisible = !favorite
        }
    }

    override fun onBackPressed(): Boolean {
        // The keys match what newInstance and onCreate read, so the caller can rebuild this screen
        // with the same list, position, mode and paging state.
        val intent = Intent().apply {
            putExtra("paging", paging.saveState())
            putExtra("position", (requireView().findViewById<RecyclerView>(R.id.rvExamples).layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
            putExtra("favorite", favorite)
            putParcelableArrayListExtra("examples", examples)
        }
        // Delivers the result by calling the activity's onActivityResult directly with RESULT_OK
        // before the default back handling runs.
        context.onActivityResult(212223, Activity.RESULT_OK, intent)
        return super.onBackPressed()
    }

    override fun onClick(view: View) {
        // The retry button reloads the current page.
        if (view.id == R.id.retry_button) paging.load()
    }

    override fun onDestroyView() {
        // Releases the binding with the view; load callbacks use safe calls, so responses arriving
        // later skip the UI update.
        binding = null
        super.onDestroyView()
    }

    override fun onReloadView() {
        // A reload request from the error view triggers another page load.
        paging.load()
    }

    companion object {
        /**
         * Packs every argument under the keys read in onCreate, onViewCreated and createInstance;
         * saveState and currency may be null.
         */
        fun newInstance(
            favorite: Boolean,
            company: Int,
            examples: ArrayList<Example>,
            position: Int,
            saveState: Bundle?,
            currency: Currency?,
        ): ExampleListFragment {
            val bundle = Bundle().apply {
                putParcelableArrayList("examples", examples)
                putInt("position", position)
                putBoolean("favorite", favorite)
                putInt("bsID", company)
                putBundle("paging", saveState)
                putParcelable("currency", currency)
            }
            val fragment = ExampleListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
