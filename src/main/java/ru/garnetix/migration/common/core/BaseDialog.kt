package ru.garnetix.migration.common.core

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ru.garnetix.migration.common.ErrorView

/**
 * A dialog shown over a BaseActivity; progress and the error view are the host's.
 */
abstract class BaseDialog : DialogFragment() {

    override fun getContext(): BaseActivity {
        // Throws when the dialog is not attached to a BaseActivity.
        return activity as BaseActivity
    }

    /**
     * Tagged with the simple class name.
     */
    open fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, javaClass.simpleName)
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

    open fun showErrorView() {
        (activity as? BaseActivity)?.showErrorView(this as? ErrorView.ErrorListener)
    }

    open fun hideErrorView() {
        (activity as? Root)?.hideErrorView()
    }
}
