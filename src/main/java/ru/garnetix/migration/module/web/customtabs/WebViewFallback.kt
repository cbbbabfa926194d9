package ru.garnetix.migration.module.web.customtabs

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens a link in the app's own WebViewActivity when no browser supports Custom Tabs.
 */
class WebViewFallback {

    fun createIntent(activity: Activity, uri: Uri): Intent =
        Intent(activity, WebViewActivity::class.java)
            .putExtra(WebViewActivity.ARGUMENT_URL, uri.toString())

    /**
     * A negative requestCode starts the screen without waiting for a result.
     */
    fun openUri(activity: Activity, uri: Uri, requestCode: Int) {
        activity.startActivityForResult(createIntent(activity, uri), requestCode)
    }
}
