package ru.garnetix.migration.module.web.customtabs

import android.content.Context

import androidx.browser.customtabs.CustomTabsClient

/**
 * Finds the browser that opens links in a Custom Tab.
 */
object CustomTabsHelper {

    /**
     * The package of the default browser when it supports Custom Tabs, else of another installed
     * browser that does; null when there is none.
     */
    @JvmStatic
    fun getPackageNameToUse(context: Context): String? = CustomTabsClient.getPackageName(context, null)
}
