/*
 * Builds one shared networking stack the first time the object is used. An OkHttpClient with short
 * timeouts, a user-agent interceptor and a shared cookie jar is combined with a Gson for
 * snake_case JSON and a fixed date pattern. A Retrofit instance joins both and points at
 * Api.garnetix, and the RemoteService proxy is created from it, so every caller shares one client,
 * one cookie store and one set of converters.
 */
package ru.garnetix.migration.data.remote.retrofit

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.security.GeneralSecurityException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.network.CookieStorage
import ru.garnetix.migration.data.network.interceptor.UserAgentInterceptor
import ru.garnetix.migration.data.network.ssl.TrustedManagerFactory

object RemoteConfigManager {
    /**
     * Seconds, applied separately as the connect timeout and as the read timeout.
     */
    private const val TIME_OUT = 4

    private fun provideOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {
            connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            addInterceptor(UserAgentInterceptor())
            cookieJar(CookieStorage)
        }
        return builder.build()
    }

    /**
     * Object properties initialize top to bottom, so this and gson must stay above retrofit, which
     * reads both.
     */
    private val okHttpClient = provideOkHttpClient()

    private fun provideGson(): Gson {
        // The 'Z' is quoted, so it is matched as a literal letter, not parsed as a time zone. The
        // naming policy maps camelCase to snake_case, e.g. itemHeight to item_height, unless
        // @SerializedName overrides it.
        return GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
    }

    val gson: Gson = provideGson()

    private fun setupSSL(httpClientBuilder: OkHttpClient.Builder) {
        try {
            val trustManagerFactory =
                TrustedManagerFactory.trustManagerFactoryForCertificates()
            val trustManagers = trustManagerFactory.trustManagers
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, trustManagers, null)
            val sslSocketFactory = sslContext.socketFactory
            httpClientBuilder.sslSocketFactory(
                sslSocketFactory,
                trustManagers[0] as X509TrustManager
            )
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        }
    }

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(Api.garnetix)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    val remoteService: RemoteService = retrofit.create(RemoteService::class.java)
}
