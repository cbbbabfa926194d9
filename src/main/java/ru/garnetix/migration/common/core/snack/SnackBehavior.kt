package ru.garnetix.migration.common.core.snack

import android.view.View
import com.google.android.material.snackbar.Snackbar
import ru.garnetix.Garnetix

/**
 * Shows snacks anchored to the given view; Snackbar looks up from it for the screen's
 * CoordinatorLayout or content frame.
 */
class SnackBehavior(private val anchor: View) : SnackBehaviorInterface {

    override fun showSnack(message: String) {
        Snackbar.make(anchor, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showSnack(message: Int) {
        showSnack(Garnetix.getStr(message))
    }

    override fun showSnack(message: String?, button: String, callback: View.OnClickListener) {
        if (message == null) return
        Snackbar.make(anchor, message, Snackbar.LENGTH_LONG)
            .setAction(button, callback)
            .show()
    }
}
