/*
 * Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), an install-attribution and
 * analytics service: the served SDK can't start here (it loads store-referrer libraries that are
 * not served), and ad and analytics services are not rebuilt. The calls the app makes are kept and
 * report nothing anywhere.
 */
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {

    private var devKey: String? = null
    private var customerUserId: String? = null
    private var waitForCustomerUserId = false
    private var started = false

    fun init(key: String, @Suppress("UNUSED_PARAMETER") listener: Any?, @Suppress("UNUSED_PARAMETER") context: Context): AppsFlyerLib {
        devKey = key
        return this
    }

    fun waitForCustomerUserId(wait: Boolean) {
        waitForCustomerUserId = wait
    }

    fun start(@Suppress("UNUSED_PARAMETER") context: Context) {
        started = true
    }

    fun setDebugLog(@Suppress("UNUSED_PARAMETER") debug: Boolean) {
    }

    fun setCustomerUserId(id: String?) {
        customerUserId = id
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
