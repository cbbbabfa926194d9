package ru.garnetix.migration.common.core

import android.view.View
import androidx.fragment.app.Fragment
import ru.garnetix.migration.common.core.error.RestError

/**
 * The screen side of every view model: navigation inside the screen, errors, messages and
 * progress.
 */
interface BaseView {
    fun replaceFragment(fragment: Fragment)
    fun replaceFragment(fragment: Fragment, animate: Boolean)
    fun replaceFragmentWithTransition(fragment: Fragment, transitionView: View)
    fun replaceFragmentWithTransition(fragment: Fragment, transitionListView: List<View>)

    /**
     * A local error: the screen stays and only a message is shown.
     */
    fun showError(error: RestError)

    /**
     * An error that replaces the screen with the error view.
     */
    fun showGlobalError(restError: RestError)

    fun showMessage(message: String)
    fun showMessage(message: Int)
    fun showSnack(message: String)
    fun showSnack(message: Int)
    fun showSnack(message: String?, button: String, callback: View.OnClickListener)

    fun showProgressBar()
    fun hideProgressBar()
    fun showProgressDialog()
    fun hideProgressDialog()
    fun showErrorView()
    fun hideErrorView()
}
