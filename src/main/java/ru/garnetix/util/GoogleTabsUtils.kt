/*
 * Opens web links in a Custom Tab with the app's gray toolbar and navigation bar. When no browser
 * supporting Custom Tabs is found, it falls back to a WebView. openGoogleTabs adjusts the link and
 * starts the tab, with or without a request code. createIntent builds the same intent from the url
 * as given and returns it unstarted. Both name this app as referrer and keep the tab out of
 * history.
 */
package ru.garnetix.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.applyLinkParams
import ru.garnetix.migration.module.web.customtabs.CustomTabsHelper
import ru.garnetix.migration.module.web.customtabs.WebViewFallback

class GoogleTabsUtils {
    companion object {

        @JvmStatic
        fun openGoogleTabs(activity: Activity, url: String?) {
            // A requestCode of -1 makes startActivityForResult act like startActivity, with no
            // result delivered.
            openGoogleTabs(activity, url, -1)
        }

        @JvmStatic
        fun openGoogleTabs(activity: Activity, url: String?, requestCode: Int) {
            var url = url
            val linkUrl = if (url != null) url.applyLinkParams() else null
            // a link without a scheme gets https prepended instead of the link params
            url = if (url != null && !url.contains("http")) "https://$url" else linkUrl

            val params = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(Garnetix.getClr(R.color.gray_7))
                .setNavigationBarColor(Garnetix.getClr(R.color.gray_7))
                .build()
            val intent = CustomTabsIntent.Builder()
                .setUrlBarHidingEnabled(false)
                .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                .setDefaultColorSchemeParams(params)
                .setShowTitle(true)
                .setUrlBarHidingEnabled(true)
                .build()

            intent.intent.putExtra(
                Intent.EXTRA_REFERRER,
                Uri.parse("android-app://" + Garnetix.appContext.packageName)
            )

            // NO_HISTORY removes the tab from the back stack once the user leaves it.
            intent.intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY

            val uri = Uri.parse(url)
            intent.intent.data = uri

            val packageName = CustomTabsHelper.getPackageNameToUse(activity)
            //If we cant find a package name, it means theres no browser that supports
            //Chrome Custom Tabs installed. So, we fallback to the webview
            if (packageName == null) {
                WebViewFallback().openUri(activity, uri, -1)
            } else {
                intent.intent.setPackage(packageName)
                // setPackage sends the intent straight to that browser, so no app chooser appears.
                activity.startActivityForResult(intent.intent, requestCode)
            }
        }

        fun createIntent(activity: Activity, url: String?): Intent {
            val params = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(Garnetix.getClr(R.color.gray_7))
                .setNavigationBarColor(Garnetix.getClr(R.color.gray_7))
                .build()

            val intent = CustomTabsIntent.Builder()
                .setUrlBarHidingEnabled(false)
                .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                .setDefaultColorSchemeParams(params)
                .setShowTitle(true)
                .setUrlBarHidingEnabled(true)
                .build()

            intent.intent.putExtra(
                Intent.EXTRA_REFERRER,
                Uri.parse("android-app://" + Garnetix.appContext.packageName)
            )

            intent.intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY

            val uri = Uri.parse(url)
            intent.intent.data = uri

            val packageName = CustomTabsHelper.getPackageNameToUse(activity)
            //If we cant find a package name, it means theres no browser that supports
            //Chrome Custom Tabs installed. So, we fallback to the webview
            if (packageName == null) {
                // Returned in place of the Custom Tabs intent built above.
                return WebViewFallback().createIntent(activity, uri)
            } else {
                intent.intent.setPackage(packageName)
            }

            return intent.intent
        }
    }
}
