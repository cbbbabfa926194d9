/*
 * Shows the page whose URL arrives in the fragment arguments inside a WebView with JavaScript and
 * DOM storage on. The first load and later https links to the same host carry an Authorization
 * header. Links that are not http or https are handled apart from the page: the VK callback link
 * either pops this fragment or hands the URL to LoginActivity as a fragment result, and any other
 * link goes to an external app, falling back to Custom Tabs. Resume, pause and destroy are
 * forwarded to the WebView, and back presses walk the web history first.
 */
package ru.garnetix.migration.module.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.lifecycle.ViewModelProvider

import kotlinx.android.synthetic.main.fragment_web.*

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.LoginActivity
import ru.garnetix.migration.common.applyLinkParams
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.network.ssl.CheckServerTrustedWebViewClient
import ru.garnetix.migration.data.network.ssl.TrustedManagerFactory
import ru.garnetix.util.GoogleTabsUtils

class WebFragment : BaseAppFragment(), WebBaseView {

    companion object {
        /**
         * Keys into the arguments bundle; WebViewActivity declares its own constants with the same
         * strings for its intent extras.
         */
        private const val ARGUMENT_URL = "ARGUMENT_URL"
        private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"

        @JvmStatic
        fun newInstance(url: String?, title: String?): WebFragment {
            val fragment = WebFragment()
            val args = Bundle()
            args.putString(ARGUMENT_URL, url)
            args.putString(ARGUMENT_TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Chrome callbacks can still arrive after the view is gone or while the fragment is being
     * removed, when requireView would throw.
     */
    private val fragmentClosed: Boolean
        get() = view == null || isRemoving

    /**
     * Created on first use and scoped to this fragment, so it outlives configuration changes.
     */
    override val viewModel: WebViewModel by lazy {
        ViewModelProvider(this).get(WebViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        view_web.onResume()
        val bundle = arguments
        if (bundle != null) {
            val title = bundle.getString(ARGUMENT_TITLE)
            // The title is set again on every resume, so coming back to this fragment restores it.
            context.setCurrentTitle(title ?: "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // Both clients are attached before setUp runs, so the very first load already goes through
        // GarnetixClient and the progress bar.
        view_web.webChromeClient = GarnetixChromeClient()
        view_web.webViewClient = GarnetixClient()
        view_web.settings.javaScriptEnabled = true
        view_web.settings.domStorageEnabled = true
        view_web.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        setUp()
    }

    private fun setUp() {
        var argLink = arguments?.getString(ARGUMENT_URL)

        // The link goes through applyLinkParams first, and that result is what gets loaded.
        argLink = argLink?.applyLinkParams()
        // A missing or empty link leaves the WebView blank.
        if (!TextUtils.isEmpty(argLink) && argLink != null) {
            view_web.loadUrl(argLink, mapOf("Authorization" to "YOUR_AUTHORIZATION_TOKEN"))
        }
    }

    override fun onBackPressed(): Boolean {

        // An index above 0 means an earlier page exists: after opening two pages the index is 1,
        // so back goes to the first page; at index 0 the press goes to the base class.
        if (view_web.copyBackForwardList().currentIndex > 0) {
            view_web.goBack()
            return true
        }

        return super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        view_web.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After destroy the WebView cannot be used again; a new view builds a new one.
        view_web.destroy()
    }

    override fun updateView(url: String) {
        // Unlike setUp, this load sends no Authorization header.
        view_web.loadUrl(url)
    }

    inner class GarnetixClient :
        CheckServerTrustedWebViewClient(TrustedManagerFactory.trustManagerFactoryForCertificates()) {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val urlNewString = request.url.toString()
            // non-web schemes: VK auth callback or links for external apps
            if (!urlNewString.startsWith("http://") && !urlNewString.startsWith("https://")) {
                // Matches the "vk" + app id + "://vk.com" callback.
                if (urlNewString.contains("vk" + Garnetix.getStr(R.string.vk_app_id) + "://vk.com")) {
                    // When nested, only the parent's stack is popped. At top level inside
                    // LoginActivity, the URL is posted under "VK_AUTH" before popping; in any
                    // other activity nothing happens, yet the link is still consumed.
                    if (parentFragment != null) {
                        parent.popBackStack()
                    } else {
                        if (requireActivity() is LoginActivity) {
                            (requireActivity() as LoginActivity).supportFragmentManager
                                .setFragmentResult(
                                    "VK_AUTH",
                                    Bundle().apply {
                                        putString("VK_AUTH_RESULT_URL", urlNewString)
                                    }
                                )

                            (requireActivity() as LoginActivity).popBackStack()
                        }
                    }
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString))
                    // When no app handles the scheme, startActivity throws and the link opens in
                    // Custom Tabs instead.
                    try {
                        view.context.startActivity(intent)
                    } catch (e: Exception) {
                        context.let {
                            GoogleTabsUtils.openGoogleTabs(it as Activity, urlNewString)
                        }
                    }
                }
                // Returning true keeps the WebView from trying to load the non-web link itself.
                return true
            } else {
                // This host comes from the raw argument URL, not from the applyLinkParams result.
                val argHost = arguments?.getString(ARGUMENT_URL)?.let { Uri.parse(it).host }
                if (request.url.scheme == "https" && argHost != null && argHost.equals(request.url.host, ignoreCase = true)) {
                    view.loadUrl(request.url.toString(), mapOf("Authorization" to "YOUR_AUTHORIZATION_TOKEN"))
                    return true
                }
                return false
            }
        }
    }

    inner class GarnetixChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (fragmentClosed) {
                return
            }
            // The progress bar is looked up on every callback.
            val progressWebView = requireView().findViewById<ProgressBar>(R.id.progressBarWeb)
            // Values 1 to 99 show the bar; 0 and 100 hide it.
            if (newProgress > 0 && newProgress != 100) {
                progressWebView.visibility = View.VISIBLE
                progressWebView.progress = newProgress
            } else {
                progressWebView.visibility = View.GONE
            }
        }
    }
}
