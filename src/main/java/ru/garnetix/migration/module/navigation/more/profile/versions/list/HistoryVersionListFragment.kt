/*
 * Shows a paged list of app version history entries and handles the user picking one. onCreate
 * builds the adapter and a Paging object, and onViewCreated attaches both to the rvVersions list.
 * Paging then asks the view model for each page through onLoadMore, and the view model reports the
 * new size back through updatePaging. The historyVersions binding adapter below lets data binding
 * push a list into that adapter. A tapped update goes from the adapter through the view model to
 * openUpdateLink, which either warns about an incompatible version or opens the market page.
 */
package ru.garnetix.migration.module.navigation.more.profile.versions.list

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.FragmentHistoryVersionsBinding
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.Paging
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.dialog.OneButtonDialog
import ru.garnetix.migration.entity.HistoryVersion
import ru.garnetix.migration.module.navigation.more.profile.versions.list.adapter.HistoryVersionCallback
import ru.garnetix.migration.module.navigation.more.profile.versions.list.adapter.HistoryVersionsAdapter
import ru.garnetix.util.AnalyticsHelper

class HistoryVersionListFragment : BaseAppFragment(), HistoryVersionListView, ErrorView.ErrorListener {

    private var binding: FragmentHistoryVersionsBinding? = null
    override val viewModel by lazy { ViewModelProvider(this)[HistoryVersionListViewModel::class.java] }
    private lateinit var paging: Paging
    private lateinit var historyVersionsAdapter: HistoryVersionsAdapter

    companion object {
        fun newInstance(actualVersion: String): Fragment {

            val args = Bundle()
            // The key must match the one read in onCreate, where the value becomes the adapter's
            // actualVersionCode.
            args.putString("history_version", actualVersion)
            val fragment = HistoryVersionListFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        @BindingAdapter("historyVersions")
        fun bindHistoryVersions(rv: RecyclerView?, historyVersions: ArrayList<HistoryVersion>?) {
            // A null or empty list is ignored, so the adapter keeps the items it already shows.
            if (rv == null || historyVersions.isNullOrEmpty()) {
                return
            }
            // The cast only holds once onViewCreated has attached historyVersionsAdapter to this
            // recycler.
            val adapter = rv.adapter as HistoryVersionsAdapter
            adapter.items = historyVersions
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = FragmentHistoryVersionsBinding.inflate(inflater, container, false)
        // The layout reads the view model's LiveData, and the view lifecycle owner stops those
        // bindings when the view is destroyed.
        binding?.viewModel = viewModel
        binding?.lifecycleOwner = viewLifecycleOwner
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The adapter and Paging live as long as the fragment, not its view, so they outlive view
        // recreation. The cast works because the view model implements
        // HistoryVersionListViewModelInterface, which extends HistoryVersionCallback.
        historyVersionsAdapter = HistoryVersionsAdapter(viewModel as HistoryVersionCallback)
        // A missing argument becomes an empty string rather than null.
        val actualVersion = arguments?.getString("history_version") ?: ""
        historyVersionsAdapter.actualVersionCode = actualVersion
        paging = object : Paging() {
            // Paging supplies limit and offset, and the view model may return without loading when
            // no more data is flagged.
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadVersions(limit, offset)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("История версий - список", this)
        context.setCurrentTitle(Garnetix.getStr(R.string.history_versions))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvVersions).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rvVersions).adapter = historyVersionsAdapter
        paging.bindRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvVersions))
    }

    override fun updatePaging(size: Int) {
        // Paging receives the count beyond its own offset: with 40 items held and paging.offset at
        // 20, it gets 20.
        paging.updateState(size - paging.offset)
    }

    override fun openUpdateLink(historyVersion: HistoryVersion) {
        // Only an explicit false counts as incompatible, so a null flag goes to the market. With
        // false and versionCodeFromSDK 5 the dialog appears, but with false and 0 the market page
        // opens instead.
        if (historyVersion.isVersionCompatible == false && historyVersion.versionCodeFromSDK != 0) {
            showAlertDialog(historyVersion)
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")))
        }
    }

    private fun showAlertDialog(historyVersion: HistoryVersion) {
        val dialog = OneButtonDialog.Builder()
            .title(Garnetix.getStr(R.string.update_available_with_version, historyVersion.versionCodeFromSDK.toString()))
            .description(Garnetix.getStr(R.string.update_your_app_with_version, historyVersion.versionCodeFromSDK.toString()))
            .btnText(Garnetix.getStr(R.string.ok))
            .build()
        dialog.show(childFragmentManager, "OneButtonDialog")
    }

    override fun onDestroyView() {
        // Clearing the adapter unregisters the recycler from the fragment-owned adapter, so the
        // adapter no longer keeps the destroyed view reachable.
        binding?.root?.findViewById<RecyclerView>(R.id.rvVersions)?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onReloadView() {
        // The retry goes through Paging so that Paging supplies limit and offset again, instead of
        // calling the view model directly.
        paging.load()
    }
}
