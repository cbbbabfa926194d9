package ru.garnetix.migration.common.core

import android.graphics.drawable.Drawable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import ru.garnetix.migration.common.ErrorView

/**
 * A screen inside a BaseActivity. What it wants from the host (toolbar, bottom navigation, the
 * collapsing header) is applied each time it resumes; nested screens resume after their parents,
 * so the innermost one decides.
 */
abstract class BaseFragment : Fragment() {

    private var toolbarEnabled = true
    private var bottomNavigationEnabled = false
    private var collapsible = false

    /**
     * The header put into the host's collapsing area while this screen shows; 0 for none.
     */
    open val insertCollapsingLayout: Int = 0

    val isUserVisible: Boolean
        get() = lifecycle.currentState == Lifecycle.State.RESUMED

    override fun getContext(): BaseActivity {
        // Throws when the fragment is not attached to a BaseActivity.
        return activity as BaseActivity
    }

    override fun onResume() {
        super.onResume()
        applyToHost()
    }

    fun setToolbarEnabled(enabled: Boolean) {
        toolbarEnabled = enabled
        if (isResumed) applyToHost()
    }

    fun setBottomNavigationEnabled(enabled: Boolean) {
        bottomNavigationEnabled = enabled
        if (isResumed) applyToHost()
    }

    /**
     * A collapsible screen shows its header expanded and lets it scroll away.
     */
    fun setCollapsible(enabled: Boolean) {
        collapsible = enabled
        if (isResumed) applyToHost()
    }

    fun setNavigationIcon(icon: Drawable?) {
        (activity as? BaseActivity)?.toolbar?.navigationIcon = icon
    }

    /**
     * Screens shown inside a dialog leave the host's bars alone.
     */
    private fun applyToHost() {
        val host = activity as? BaseActivity ?: return
        var parent = parentFragment
        while (parent != null) {
            if (parent is DialogFragment) return
            parent = parent.parentFragment
        }
        if (toolbarEnabled) host.showToolbar() else host.hideToolbar()
        host.setBottomNavigationVisible(bottomNavigationEnabled)
        host.setCollapsingLayout(insertCollapsingLayout)
        host.enableCollapsing(collapsible)
    }

    open fun showProgressBar() {
        (activity as? Root)?.showProgressBar()
    }

    open fun hideProgressBar() {
        (activity as? Root)?.hideProgressBar()
    }

    open fun showProgressDialog() {
        (activity as? Root)?.showProgressDialog()
    }

    open fun hideProgressDialog() {
        (activity as? Root)?.hideProgressDialog()
    }

    /**
     * Retry on the error view reloads this screen when it can reload.
     */
    open fun showErrorView() {
        (activity as? BaseActivity)?.showErrorView(this as? ErrorView.ErrorListener)
    }

    open fun hideErrorView() {
        (activity as? Root)?.hideErrorView()
    }
}
