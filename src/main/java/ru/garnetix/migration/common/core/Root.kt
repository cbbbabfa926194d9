package ru.garnetix.migration.common.core

import android.view.View

/**
 * What the hosting activity does for the screens inside it: the shared progress bar and dialog,
 * the error view, snacks and logout.
 */
interface Root {
    fun showProgressBar()
    fun hideProgressBar()
    fun showProgressDialog()
    fun hideProgressDialog()
    fun hideErrorView()
    fun showSnack(message: String)
    fun showSnack(message: Int)
    fun showSnack(message: String?, button: String, callback: View.OnClickListener)

    /**
     * Drops the stored authorization of the current user.
     */
    fun logout()
}
