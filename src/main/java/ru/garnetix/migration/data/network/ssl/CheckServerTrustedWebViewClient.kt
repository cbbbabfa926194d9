package ru.garnetix.migration.data.network.ssl

import android.annotation.SuppressLint
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * A WebViewClient that, when the WebView reports an SSL error, checks the server's certificate
 * against the given trust managers: the page goes on when they trust it and it matches the host,
 * and is cancelled otherwise.
 */
open class CheckServerTrustedWebViewClient(private val trustManagerFactory: TrustManagerFactory) : WebViewClient() {

    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError) {
        val certificate = error.certificate?.x509Certificate
        if (certificate != null && !error.hasError(SslError.SSL_IDMISMATCH) && isTrusted(certificate)) handler.proceed() else handler.cancel()
    }

    private fun isTrusted(certificate: X509Certificate): Boolean {
        return trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().any {
            try {
                it.checkServerTrusted(arrayOf(certificate), certificate.publicKey.algorithm)
                true
            } catch (e: CertificateException) {
                false
            }
        }
    }
}
