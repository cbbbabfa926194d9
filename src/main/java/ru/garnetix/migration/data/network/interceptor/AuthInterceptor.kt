package ru.garnetix.migration.data.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import ru.garnetix.preferences.Preferences

/**
 * Adds the signed-in user's token to every request as the "token" query parameter, as the app's
 * links get it (String.applyLinkParams), unless the request already carries one. A guest's
 * requests go out unchanged.
 */
class AuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = Preferences.getInstance().token
        if (token.isNullOrEmpty() || request.url.queryParameter("token") != null) {
            return chain.proceed(request)
        }
        val url = request.url.newBuilder().addQueryParameter("token", token).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
