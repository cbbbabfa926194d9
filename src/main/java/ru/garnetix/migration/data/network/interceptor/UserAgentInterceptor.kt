package ru.garnetix.migration.data.network.interceptor

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import ru.garnetix.Garnetix

/**
 * Names the app, its version and the device in the User-Agent header of every request.
 */
class UserAgentInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val userAgent = "Garnetix/${Garnetix.appVersion} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
    }
}
