/*
 * Shows a payment page inside a WebView built in code and reports the result through Callback.
 * newInstance puts the URL in the arguments, and onViewCreated sets up the WebView and loads that
 * URL. The client from createPay watches each navigation: "success" or "failure" URLs notify the
 * callback and pop the fragment, other schemes go to outside apps, and http(s) pages stay in this
 * WebView. onResume, onPause and onDestroyView pass the fragment's lifecycle on to the WebView.
 */
package ru.garnetix.fragment.multientry.prepayment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.network.ssl.CheckServerTrustedWebViewClient
import ru.garnetix.migration.data.network.ssl.TrustedManagerFactory
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.GoogleTabsUtils

/**
 * The callback is held only in this field. When it is null, "success" and "failure" URLs neither
 * notify anyone nor pop the fragment, and the WebView just loads them.
 */
class PaymentFragment(val callback: Callback? = null) : BaseAppFragment() {
    private var mWebView: WebView? = null
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
        context.setCurrentTitle("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AnalyticsHelper.sendView("Предоплата webview", this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The WebView is the fragment's whole root view, so the view given to onViewCreated is
        // this same object.
        mWebView = WebView(context)
        return mWebView!!
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWebView?.computeScroll()
        // The client is set before the URL is loaded, so navigations started by the payment page
        // pass through shouldOverrideUrlLoading.
        mWebView?.webViewClient = createPay()
        mWebView?.settings?.javaScriptEnabled = true
        mWebView?.settings?.loadWithOverviewMode = true
        mWebView?.settings?.useWideViewPort = true
        mWebView?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        mWebView?.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        val url = arguments?.getString(ARGUMENT_URL)
        // A missing or empty URL loads nothing and leaves a blank WebView.
        if (!TextUtils.isEmpty(url)) {
            mWebView?.loadUrl(url!!)
        }
    }

    private fun createPay(): CheckServerTrustedWebViewClient {
        // This trust manager factory goes to the client, which uses it to check the server's
        // certificates.
        val factory =
            TrustedManagerFactory.trustManagerFactoryForCertificates()
        return object : CheckServerTrustedWebViewClient(factory) {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                when {
                    url.contains("success") -> {
                        callback?.let {
                            it.onSuccessPay()
                            popBackStack()
                        }
                        // Returning false lets the WebView load the result URL itself after the
                        // callback has run.
                        return false
                    }
                    url.contains("failure") -> {
                        callback?.let {
                            it.onFailurePay()
                            popBackStack()
                        }
                        return false
                    }
                    // For a scheme such as "tel:123", the URL goes to another app through a VIEW
                    // intent. If that throws, for example because no app handles it, the URL opens
                    // in a custom tab instead.
                    !url.startsWith("http://") && !url.startsWith("https://") -> {
                        try {
                            val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                            view.context.startActivity(intent)
                        } catch (ex: Exception) {
                            GoogleTabsUtils.openGoogleTabs(context as Activity, url)
                        }
                        // Returning true stops the WebView from trying to load a non-web URL
                        // itself.
                        return true
                    }
                    else -> {
                        // An http(s) link is loaded again in this same WebView, and true is
                        // returned so the system does not hand it to a browser.
                        view.loadUrl(request.url.toString())
                        return true
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mWebView?.onPause()
    }

    /**
     * The WebView is destroyed with the fragment's view and rebuilt in the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mWebView?.destroy()
    }

    interface Callback {
        fun onSuccessPay()
        fun onFailurePay()
    }

    companion object {
        private const val ARGUMENT_URL = "ARGUMENT_URL"

        /**
         * The URL is stored in the arguments Bundle, while the callback is passed only through the
         * constructor.
         */
        fun newInstance(url: String?, callback: Callback): PaymentFragment {
            val args = Bundle()
            args.putString(ARGUMENT_URL, url)
            val fragment = PaymentFragment(callback)
            fragment.arguments = args
            return fragment

        }
    }
}
