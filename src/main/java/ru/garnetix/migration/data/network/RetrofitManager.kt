/*
 * Holds the app's single OkHttp client, Gson instance and four Retrofit service proxies, all
 * created eagerly when the object is first accessed. Property initializers and the init block run
 * top to bottom, so gson exists before init calls initClients. initClients builds the client first
 * and then one Retrofit per Api base URL, all sharing that client and Gson. The service fields are
 * lateinit and are filled only by initClients. Calling it again replaces the client and every
 * service, while references taken earlier keep using the old ones.
 */
package ru.garnetix.migration.data.network

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import ru.garnetix.Garnetix
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.network.deserializer.BooleanDeserializer
import ru.garnetix.migration.data.network.deserializer.CompanyDeserializer
import ru.garnetix.migration.data.network.deserializer.FilterDeserializer
import ru.garnetix.migration.data.network.deserializer.ServerImageDeserializer
import ru.garnetix.migration.data.network.deserializer.ServicesDeserializer
import ru.garnetix.migration.data.network.deserializer.ServicesInfoDeserializer
import ru.garnetix.migration.data.network.deserializer.UserDeserializer
import ru.garnetix.migration.data.network.interceptor.AuthInterceptor
import ru.garnetix.migration.data.network.interceptor.UserAgentInterceptor
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Filter
import ru.garnetix.migration.entity.ServerImage
import ru.garnetix.migration.entity.User
import ru.garnetix.migration.entity.Worker
import ru.garnetix.migration.entity.retrofit.response.ServicesResponse

object RetrofitManager {

    const val DEV = "DEV"
    const val LIVE = "LIVE"

    const val USER_NUMBER_NOT_FOUND = 22

    private const val TIME_OUT = 30

    lateinit var okHttpClient: OkHttpClient

    val gson: Gson = provideGson()
    lateinit var retrofit: Retrofit
    lateinit var garnetixService: GarnetixService
    lateinit var authService: AuthService
    lateinit var legacyService: LegacyService
    lateinit var chatService: ChatService

    init {
        initClients()
    }

    fun initClients() {
        // Must come first, because createRetrofit reads the lateinit okHttpClient and would throw
        // UninitializedPropertyAccessException if it were unset.
        okHttpClient = provideOkHttpClient()
        // Only the Api.garnetix instance is kept in the public retrofit property; the other three
        // stay local.
        retrofit = createRetrofit(Api.garnetix)
        // garnetixRetrofit is built from Api.auth and backs authService.
        val garnetixRetrofit = createRetrofit(Api.auth)
        val damnRetrofit = createRetrofit(Api.legacy)
        val chatRetrofit = createRetrofit(Api.chat)

        garnetixService = retrofit.create(GarnetixService::class.java)
        authService = garnetixRetrofit.create(AuthService::class.java)
        legacyService = damnRetrofit.create(LegacyService::class.java)
        chatService = chatRetrofit.create(ChatService::class.java)
    }

    /**
     * Retrofit rejects a base URL whose path does not end in '/', so each Api value must end with
     * a slash for relative endpoint paths such as "city/list" to be appended to it.
     */
    fun createRetrofit(url: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    private fun provideOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // Only the connect and read timeouts are set to 30 seconds; the write timeout keeps
        // OkHttp's default.
        builder.connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        builder.readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        // Application interceptors run in the order added, so AuthInterceptor and then
        // UserAgentInterceptor alter the request before ChuckerInterceptor records it.
        builder.addInterceptor(AuthInterceptor())
        builder.addInterceptor(UserAgentInterceptor())
        // Reads Garnetix.appContext during the object's first access, so that context must be set
        // before RetrofitManager is touched.
        builder.addInterceptor(ChuckerInterceptor(Garnetix.appContext))
        builder.cookieJar(CookieStorage)

        return builder.build()
    }

    private fun provideGson(): Gson {
        return GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(User::class.java, UserDeserializer())
            .registerTypeAdapter(Company::class.java, CompanyDeserializer())
            .registerTypeAdapter(Filter::class.java, FilterDeserializer())
            .registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
            .registerTypeAdapter(ServicesResponse.Data::class.java, ServicesDeserializer())
            .registerTypeAdapter(Worker.ServicesInfo::class.java, ServicesInfoDeserializer())
            .registerTypeAdapter(ServerImage::class.java, ServerImageDeserializer())
            .create()
    }

    @Volatile
    private var instance: RetrofitManager? = null

    @JvmStatic
    fun getInstance(): RetrofitManager {
        return instance ?: this
    }

}
