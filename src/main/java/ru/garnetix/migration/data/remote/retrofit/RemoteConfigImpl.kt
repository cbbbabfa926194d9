/*
 * Wraps RemoteService so callers get its two GET calls as RxJava Singles: testDns fetches a
 * MobileCodeResponse and getConfig fetches a DNSConfig, each from a full URL.
 */
package ru.garnetix.migration.data.remote.retrofit

import io.reactivex.Single
import ru.garnetix.migration.data.remote.entity.DNSConfig
import ru.garnetix.migration.entity.retrofit.response.MobileCodeResponse

/**
 * The host probe's calls, made through RemoteConfigManager's short-timeout client.
 */
class RemoteConfigImpl private constructor(private val remoteService: RemoteService) {

    fun testDns(url: String): Single<MobileCodeResponse> = remoteService.testDns(url)

    fun getConfig(url: String): Single<DNSConfig> = remoteService.getConfig(url)

    companion object {
        // Each call builds a new wrapper, and nothing is cached here.
        @JvmStatic
        fun getInstance(): RemoteConfigImpl = RemoteConfigImpl(RemoteConfigManager.remoteService)
    }
}
