package ru.garnetix.migration.common.core.snack

import android.view.View

interface SnackBehaviorInterface {
    fun showSnack(message: String)
    fun showSnack(message: Int)

    /**
     * The button runs callback; a null message shows nothing.
     */
    fun showSnack(message: String?, button: String, callback: View.OnClickListener)
}
