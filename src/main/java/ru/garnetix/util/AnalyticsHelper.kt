package ru.garnetix.util

import android.util.Log

import androidx.fragment.app.Fragment

/**
 * Screen views and events. The app has no analytics backend here, so they are written to the log.
 */
object AnalyticsHelper {

    private const val TAG = "Analytics"

    /**
     * Records that the screen shown by fragment was opened under the given name.
     */
    @JvmStatic
    fun sendView(screenName: String, fragment: Fragment?) {
        Log.i(TAG, "view: $screenName (${fragment?.javaClass?.simpleName})")
    }

    /**
     * Records an event, e.g. category "создание", action "запись", label "2".
     */
    @JvmStatic
    fun sendEvent(category: String, action: String, label: String) {
        Log.i(TAG, "event: $category / $action / $label")
    }
}
