/*
 * Bottom sheet that presents one HistoryVersion as an available update. newInstance puts the
 * version into the arguments, and onCreate hands it to an UpdateVersionViewModel scoped to this
 * fragment. The data binding receives that view model, with this fragment as lifecycle owner. The
 * view model then drives the sheet through the UpdateVersionView methods implemented here: filling
 * the description, toggling it, opening the store and dismissing.
 */
package ru.garnetix.migration.module.navigation.more.profile.versions.update

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.DialogUpdateVersionBinding
import ru.garnetix.migration.common.core.BaseBottomDialog
import ru.garnetix.migration.common.dialog.OneButtonDialog
import ru.garnetix.migration.entity.HistoryVersion
import ru.garnetix.preferences.Preferences

class UpdateVersionDialog : BaseBottomDialog(), UpdateVersionView {


    override val viewModel: UpdateVersionViewModel by lazy {
        ViewModelProvider(this).get(UpdateVersionViewModel::class.java)
    }

    override var isToolbar: Boolean = true
        set(toolbar) {
            field = toolbar
        }

    override val title: String = ""


    private var binding: DialogUpdateVersionBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing parcel falls back to an empty HistoryVersion; with no arguments at all,
            // the view model keeps its own default.
            viewModel.updateVersion = it.getParcelable("history_version") ?: HistoryVersion()
        }
        currentState = BottomSheetBehavior.STATE_EXPANDED
        isCanceledOnTouchOutside = true
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogUpdateVersionBinding.inflate(inflater, container, false)
        binding?.viewModel = viewModel
        binding?.lifecycleOwner = this
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        setupBackPressListener()
    }

    private fun setupBackPressListener() {
        // The root view must take focus to receive key events, and this setup is repeated on every
        // resume.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        // The key action is not checked, so both the down and the up event of the back key write
        // the preference; returning true marks each event as handled.
        view?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Preferences.getInstance().setUpdateDialogShow(false)
                return@setOnKeyListener true
            }
            false
        }
    }

    override fun show(fragmentManager: FragmentManager) {
        try {
            // commitAllowingStateLoss lets the sheet be added even after the host has saved its
            // state; the catch covers other IllegalStateException cases, such as this instance
            // being added twice.
            fragmentManager.beginTransaction().add(this, this::class.java.simpleName).commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            // The dialog is simply not shown
        }
    }

    /**
     * Three cases: an incompatible version with a non-zero versionCodeFromSDK shows only the alert
     * and opens no store page; an incompatible version with zero sets the preference to true and
     * opens the store; a compatible version opens the store without touching the preference.
     */
    override fun openTab(historyVersion: HistoryVersion) {
        // Show dialog if app not compatible with new version
        if (!historyVersion.isVersionCompatible && historyVersion.versionCodeFromSDK != 0) {
            showAlertDialog(historyVersion)
        } else if (!historyVersion.isVersionCompatible && historyVersion.versionCodeFromSDK == 0) {
            Preferences.getInstance().setUpdateDialogShow(true)
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")))
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")))
        }
    }

    private fun showAlertDialog(historyVersion: HistoryVersion) {
        val dialog: OneButtonDialog = OneButtonDialog.Builder()
            .title(Garnetix.getStr(R.string.update_available_with_version, historyVersion.versionCodeFromSDK.toString()))
            .description(Garnetix.getStr(R.string.update_your_app_with_version, historyVersion.versionCodeFromSDK.toString()))
            .btnText(Garnetix.getStr(R.string.ok))
            .btnAction {
                Preferences.getInstance().setUpdateDialogShow(true)
            }.build()
        dialog.show(childFragmentManager, "OneButtonDialog")
    }

    override fun dismissDialog() {
        dismiss()
    }

    override fun setTextToTextView(historyVersion: HistoryVersion) {
        binding?.tvDescription?.setOriginalText(historyVersion.description.toString())
        binding?.tvDescription?.text = historyVersion.description
        // A null binding or view makes needMore compare unequal to true, which hides tvMore.
        binding?.tvMore?.visibility = when (binding?.tvDescription?.needMore == true) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        // Same rule as the alert in the version list, without the first-row restriction.
        binding?.tvActualVersion?.visibility =
            if (Build.VERSION.SDK_INT < historyVersion.minPlatform && historyVersion.versionCodeFromSDK != 0) View.VISIBLE
            else View.GONE
        binding?.tvActualVersion?.text = historyVersion.getVersionAlertTextUI()
    }

    override fun expandDescription() {
        // The view toggles first, then the view model flips expandDescription and reposts the
        // version so that bound views refresh.
        binding?.tvDescription?.toggle()
        viewModel.updateShowDescription()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every later access uses ?., so view calls that arrive after destruction do nothing.
        binding = null
    }

    override fun closeDialog(code: Int) {
    }

    companion object {
        fun newInstance(historyVersion: HistoryVersion): UpdateVersionDialog {
            val dialog = UpdateVersionDialog()
            val bundle = Bundle().apply {
                putParcelable("history_version", historyVersion)
            }
            dialog.arguments = bundle
            return dialog
        }
    }
}
