/*
 * Shows the app version screen: it inflates a data-bound layout and hands it this fragment's
 * HistoryVersionViewModel. It also implements HistoryVersionView, so the view model calls back
 * here to navigate, open the update link, toggle the description and push new description text.
 * The binding is nullable and is null again after onDestroy, so every access goes through safe
 * calls.
 */
package ru.garnetix.migration.module.navigation.more.profile.versions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.FragmentHistoryVersionBinding
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.dialog.OneButtonDialog
import ru.garnetix.migration.entity.HistoryVersion
import ru.garnetix.migration.module.navigation.more.profile.versions.list.HistoryVersionListFragment
import ru.garnetix.util.AnalyticsHelper

class HistoryVersionFragment : BaseAppFragment(), HistoryVersionView {
    /**
     * ViewModelProvider(this) scopes the view model to this fragment, and the lazy delegate defers
     * the lookup until viewModel is first read.
     */
    private val viewModelLazy: HistoryVersionViewModel by lazy { ViewModelProvider(this).get(HistoryVersionViewModel::class.java) }
    /**
     * Overrides the base-class property with the lazily obtained instance, so every read returns
     * the same view model.
     */
    override val viewModel: HistoryVersionViewModel get() {
        return viewModelLazy
    }

    /**
     * Set in onCreateView and cleared in onDestroy.
     */
    private var binding: FragmentHistoryVersionBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHistoryVersionBinding.inflate(inflater, container, false)
        binding?.viewModel = viewModel
        // Without a lifecycle owner, LiveData bound in the layout would not update the views; the
        // view lifecycle stops that observation when the view is destroyed.
        binding?.lifecycleOwner = viewLifecycleOwner
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the analytics event and the title are sent again each time this
        // screen comes back to the foreground.
        AnalyticsHelper.sendView("Версия приложения", this)
        context.setCurrentTitle(Garnetix.getStr(R.string.version_app))
    }

    override fun openListVersions(actualVersion: String) {
        // actualVersion is an empty string when the view model holds no version.
        parent.replaceFragment(HistoryVersionListFragment.newInstance(actualVersion))
    }

    override fun openUpdateLink(historyVersion: HistoryVersion) {
        // The dialog needs both conditions, so an incompatible version whose versionCodeFromSDK is
        // 0 still opens the store page.
        if(!historyVersion.isVersionCompatible && historyVersion.versionCodeFromSDK != 0){
            showAlertDialog(historyVersion)
        } else {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=net.garnetix.fabio")
                )
            )
        }
    }

    companion object {
        /**
         * Gives the fragment an empty arguments bundle; no keys are read from it here.
         */
        fun newInstance(): Fragment = HistoryVersionFragment().apply {
            arguments = Bundle()
        }
    }

    private fun showAlertDialog(historyVersion: HistoryVersion) {
        // The title and the description are both formatted with versionCodeFromSDK.
        val dialog = OneButtonDialog.Builder()
            .title(Garnetix.getStr(R.string.update_available_with_version, historyVersion.versionCodeFromSDK.toString()))
            .description(Garnetix.getStr(R.string.update_your_app_with_version, historyVersion.versionCodeFromSDK.toString()))
            .btnText(Garnetix.getStr(R.string.ok))
            .build()

        // Showing it through childFragmentManager ties the dialog to this fragment.
        dialog.show(childFragmentManager, "OneButtonDialog")
    }

    override fun expandDescription() {
        // The text view is toggled first, then the view model flips the stored expandDescription
        // flag so the two stay in step.
        binding?.tvDescription?.toggle()
        viewModel.updateExpandDescription()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun updateDescription(description: String) {
        binding?.tvDescription?.setOriginalText(description)
        binding?.tvDescription?.visibility = if(description.isNotEmpty()) View.VISIBLE else View.GONE
        // needMore is read after setOriginalText, so it reflects the new text; the "more" view is
        // shown only when that returns true.
        binding?.tvMore?.visibility = if(binding?.tvDescription?.needMore == true) View.VISIBLE else View.GONE
    }

}
