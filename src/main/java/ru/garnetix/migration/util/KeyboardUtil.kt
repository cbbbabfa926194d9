/*
 * Pads a content view by the height of the soft keyboard. A global layout listener on the window's
 * decor view compares the visible frame with the screen height after each layout. The listener is
 * registered at construction, so disable must be called to stop it. Companion helpers hide and
 * show the keyboard, and set a dialog to resize for it.
 */
package ru.garnetix.migration.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.core.widget.NestedScrollView

import ru.garnetix.Garnetix

class KeyboardUtil(activity: Activity, contentView: View) {

    private val decorView: View = activity.window.decorView
    /**
     * Once any negative height is seen, this stays true for the life of the object, and from then
     * on the frame's top is added to every height.
     */
    private var customHeight = false
    private val keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        //r will be populated with the coordinates of your view that area still visible.
        decorView.getWindowVisibleDisplayFrame(r)
        // With heightPixels 2000 and a visible bottom of 1200, height is 800, which becomes the
        // bottom padding.
        var height =
            decorView.context.resources.displayMetrics.heightPixels - r.bottom
        if (height < 0) {
            customHeight = true
        }
        if (customHeight) {
            height += r.top
        }
        if (height > 0) {
            // keyboard shown
            if (contentView.paddingBottom != height) {
                // This also sets left, top and right padding to 0.
                contentView.setPadding(0, 0, 0, height)
            }
        } else if (height < 0) {
            if (contentView.paddingTop != height) {
                contentView.setPadding(0, 0, 0, 0)
            }
        } else {
            // keyboard hidden
            if (contentView.paddingBottom != 0) {
                contentView.setPadding(0, 0, 0, 0)
            }
        }
        if (contentView is NestedScrollView) {
            if (contentView.getHeight() > 0) {
                // enable removes and re-adds this same listener from inside its own callback.
                enable()
                contentView.smoothScrollBy(0, 0)
                contentView.scrollBy(0, 0)
            }
        }
    }

    init {
        decorView.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
    }

    fun enable() {
        // Removing first keeps repeated calls from registering the listener twice.
        disable()
        decorView.viewTreeObserver
            .addOnGlobalLayoutListener(keyboardLayoutListener)
    }

    fun disable() {
        decorView.viewTreeObserver
            .removeOnGlobalLayoutListener(keyboardLayoutListener)
    }

    companion object {

        fun hideKeyboard(activity: Activity) {
            // Without a focused view there is no window token, so nothing is hidden.
            if (activity.currentFocus != null) {
                val imm =
                    activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    activity.currentFocus?.windowToken,
                    0
                )
            }
        }

        fun showKeyboardFromDialog(dialog: Dialog?) {
            // This only sets the adjust-resize mode; it does not show the keyboard itself.
            dialog?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }

        fun showKeyboard(activity: Activity) {
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // This toggles rather than shows, so the call may also hide a keyboard that is already
            // showing.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }

        fun showKeyboard() {
            // Uses the application context, so no activity is needed.
            val imm =
                Garnetix.appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }
}
