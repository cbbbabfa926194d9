/*
 * Stand-in for Firebase Crashlytics (crash reporting to Google's servers): the served SDK refuses
 * to start without the build id its Gradle plugin writes, and a reporting service is not rebuilt.
 * The app only tags reports with the signed-in user; the stand-in keeps that call.
 */
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    fun setUserId(@Suppress("UNUSED_PARAMETER") identifier: String) {
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
