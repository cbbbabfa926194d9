/*
 * Shows a grid of work examples, either for a company or overall, loaded in pages through Paging
 * and the view model's repository. Each paging load runs executeQuery, which appends the results
 * both to the fragment's examples list and to the grid adapter. Tapping an item opens
 * ExampleListFragment with the loaded list, the tapped position and the saved paging state.
 * onActivityResult takes that state back and flags a scroll to the clicked item. Signed-in users
 * get a toolbar toggle that switches the favorite filter and restarts loading from scratch.
 */
package ru.garnetix.fragment.dashboard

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
import ru.garnetix.R
import ru.garnetix.adapter.dashboard.ExamplesGridAdapter
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Example
import ru.garnetix.migration.entity.retrofit.request.ExamplesRequest
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.Paging

class ExamplesFragment : ru.garnetix.migration.common.core.BaseAppFragment(),
        View.OnClickListener, Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {
    /**
     * Set by onActivityResult so the next onViewCreated scrolls to the clicked item; cleared only
     * after a scroll has been posted on a non-empty list.
     */
    private var needChangePosition = false
    /**
     * Every example loaded so far, in grid order; passed whole to the detail screen and replaced
     * by the list it returns.
     */
    private var examples = ArrayList<Example>()
    private var clicked = 0
    private lateinit var paging: Paging
    private var company = 0
    private var favorite = false
    /**
     * Created lazily on first use, so the click listener is built only once.
     */
    private val adapter: ExamplesGridAdapter by lazy {
        ExamplesGridAdapter(
                createItemClickListener()
        )
    }

    private var binding: ru.garnetix.databinding.FragmentExamplesBinding? = null
    private var messageLoadingErrorBinding: ru.garnetix.databinding.MessageLoadingErrorBinding? = null

    override val viewModel: ru.garnetix.migration.common.BlankViewModel by lazy {
        ViewModelProvider(this).get(ru.garnetix.migration.common.BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(R.string.example_collection)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Коллекция работ: список", this)
        // The paging callback ignores the page and size it gets, because executeQuery builds its
        // request from the Paging object itself.
        paging = Paging(createPagingCallback())
        paging.setLimit(48)
    }

    private fun createItemClickListener(): SimpleItemClickListener {
        return SimpleItemClickListener { holder, pos ->
            parent.replaceFragment(
                    ExampleListFragment.newInstance(
                            favorite,
                            company,
                            examples,
                            pos,
                            paging.saveState(),
                            arguments?.getParcelable("currency")
                    )
            )
        }
    }

    private fun createPagingCallback(): Paging.PagingCallback {
        return Paging.PagingCallback { page, pageSize -> executeQuery() }
    }

    private fun executeQuery() {
        showProgressBar()
        // ExamplesRequest reads paging, company and favorite when the request is built, so these
        // must be current before each load.
        viewModel.executeQuery(viewModel.repository.apiLoadExamples(ExamplesRequest(paging, company, favorite)),
                { response ->
                    if (response.isError) {
                        // The second argument tells the error handling whether nothing has been
                        // loaded yet.
                        viewModel.onPagingError(response.error, examples.isEmpty())
                        return@executeQuery
                    }
                    hideProgressBar()
                    val msgExamples = ArrayList<Example>()
                    // One batch goes into both lists, so the adapter and examples stay in the same
                    // order.
                    msgExamples.addAll(response.data.examples)
                    examples.addAll(msgExamples)
                    adapter.addItems(msgExamples)
                    // The empty-state message shows only when the first page, at offset 0, came
                    // back with no examples at all.
                    binding?.messageView?.visibility = if (paging.getOffset() == 0 && examples.isEmpty()) View.VISIBLE else View.GONE
                    // Paging gets the number of items actually received, which it can compare with
                    // the limit of 48.
                    paging.updateState(msgExamples.size)
                },
                { viewModel.onPagingError(it, examples.isEmpty()) })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Guests get no menu, so the favorite filter can only be changed by signed-in users.
        if (!Preferences.getInstance().isUserAuthenticated) {
            return
        }
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.examples_menu, menu)
        setupMenu()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The visible item shows the filter that a tap will switch to: "favorite" turns the filter
        // off and "unfavorite" turns it on.
        if (item.itemId == R.id.favorite) favorite = false
        if (item.itemId == R.id.unfavorite) favorite = true
        // Both lists and the paging state are cleared before the reload, so results from the old
        // filter are not mixed with the new ones.
        adapter.clear()
        examples.clear()
        paging.reset()
        paging.load()
        setupMenu()
        return false
    }

    private fun setupMenu() {
        val menu = context.toolbar.menu
        menu.findItem(R.id.favorite).isVisible = favorite
        menu.findItem(R.id.unfavorite).isVisible = !favorite
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The detail screen returns its own copy of the list, the position and the paging state,
        // so this fragment resumes where that screen left off.
        if (requestCode == REQUEST_CODE) {
            val bundle = data!!.getBundleExtra("paging")
            clicked = data.getIntExtra("position", 0)
            favorite = data.getBooleanExtra("favorite", false)
            examples = data.getParcelableArrayListExtra("examples") ?: ArrayList()
            needChangePosition = true
            paging.readState(bundle)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ru.garnetix.databinding.FragmentExamplesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvExamples).setAdapter(adapter)
        // Missing arguments give 0, the same value newInstance stores when there is no company.
        company = (arguments?.getInt("bsID")) ?: 0
        messageLoadingErrorBinding?.run {
            retryButton.setOnClickListener(this@ExamplesFragment)
        }
        paging.bindRecyclerView(requireView().findViewById(R.id.rvExamples))
        // The adapter gets a copy, so later additions to examples are not added to the adapter's
        // list a second time.
        adapter.setItems(ArrayList(examples))
        if (needChangePosition) {
            // The scroll waits 300 ms, which gives the restored items time to be laid out before
            // smoothScrollToPosition runs.
            binding?.root?.postDelayed(Runnable {
                binding?.apply {
                    messageView.visibility = if (examples.isEmpty()) View.VISIBLE else View.GONE
                    if (examples.isEmpty()) return@Runnable
                    requireView().findViewById<RecyclerView>(R.id.rvExamples).smoothScrollToPosition(clicked)
                    needChangePosition = false
                }
            }, 300)
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.retry_button) {
            executeQuery()
        }
    }

    override fun onDestroyView() {
        // Late network callbacks use safe calls on binding, so after this they do not touch views
        // that were destroyed.
        binding = null
        messageLoadingErrorBinding = null
        super.onDestroyView()
    }

    override fun onReloadView() {
        paging.load()
    }

    companion object {
        private val REQUEST_CODE = 212223

        @JvmStatic
        fun newInstance(company: Company? = null): ExamplesFragment {
            val bundle = Bundle()
            // With no company, 0 is stored, and the request is then built with company 0.
            bundle.putInt("bsID", company?.id ?: 0)
            bundle.putParcelable("currency", company?.currency)
            val fragment = ExamplesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
