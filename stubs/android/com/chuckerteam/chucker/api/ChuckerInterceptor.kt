/*
 * Stand-in for Chucker's ChuckerInterceptor (com.chuckerteam.chucker:library is not served here).
 * Chucker only records HTTP traffic for an in-app inspector; this stand-in keeps the interceptor's
 * place in the OkHttp chain and passes every request through unchanged.
 */
package com.chuckerteam.chucker.api

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class ChuckerInterceptor(@Suppress("UNUSED_PARAMETER") context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
