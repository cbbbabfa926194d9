package ru.garnetix.migration.data.network.ssl

import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory

/**
 * The trust the app's HTTPS checks use: the certificate authorities the platform trusts.
 */
object TrustedManagerFactory {

    @JvmStatic
    fun trustManagerFactoryForCertificates(): TrustManagerFactory =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
            init(null as KeyStore?)
        }
}
