package ru.garnetix.migration.data.remote.retrofit

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url
import ru.garnetix.migration.data.remote.entity.DNSConfig
import ru.garnetix.migration.entity.retrofit.response.MobileCodeResponse

/**
 * Calls of the host probe: each takes a full URL, so any host can be tried with one client.
 */
interface RemoteService {

    @GET
    fun testDns(@Url url: String): Single<MobileCodeResponse>

    @GET
    fun getConfig(@Url url: String): Single<DNSConfig>
}
