/*
 * Confirms a phone number by loading a server page in a WebView and catching the verification key
 * that the page passes back in a request URL. One of three newInstance overloads puts the flow
 * type and user data into arguments. onViewCreated reads them back, sets up the WebView and loads
 * the check page with the phone digits and the type. When the page requests a URL carrying
 * key_token, checkKey sends the key to the endpoint for that type: registration and social
 * activation store the returned user and open GarnetixActivity, while recovery moves on to
 * CreatePasswordFragment. Page load progress drives a progress bar.
 */
package ru.garnetix.migration.module.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import io.reactivex.functions.Consumer

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.appservices.SendDeviceTokenService
import ru.garnetix.migration.entity.retrofit.request.CheckKeyRequest
import ru.garnetix.migration.entity.retrofit.request.RegistrationRequest
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.FormatUtils

class ConfirmPhoneFragment : BaseAppFragment() {

    companion object {
        /**
         * Flow type values, stored under "type" and sent as the type query parameter; checkKey
         * sends anything other than REGISTRATION or RECOVERY, SOCIAL_LINK included, to the social
         * activation path.
         */
        const val REGISTRATION = "registration"
        const val RECOVERY = "recovery"
        const val SOCIAL_LINK = "social-link"

        /**
         * The first parameter is stored as the type whatever its value, so which overload is used
         * does not by itself fix the flow.
         */
        fun newInstance(registration: String?, name: String?, phone: String?, email: String?, password: String?): Fragment {
            return ConfirmPhoneFragment().apply {
                arguments = Bundle().apply {
                    putString("type", registration)
                    putString("phone", phone)
                    putString("email", email)
                    putString("name", name)
                    putString("password", password)
                }
            }
        }

        /**
         * Only type and phone are stored, so name, email, password and code stay null once
         * onViewCreated has run.
         */
        fun newInstance(recovery: String?, phone: String?): Fragment {
            return ConfirmPhoneFragment().apply {
                arguments = Bundle().apply {
                    putString("type", recovery)
                    putString("phone", phone)
                }
            }
        }

        /**
         * The code is stored under the uppercase key "CODE", which onViewCreated reads back and
         * checkKeyForSocial passes to apiUserActivation.
         */
        fun newInstance(social: String?, phone: String?, code: String?): Fragment {
            return ConfirmPhoneFragment().apply {
                arguments = Bundle().apply {
                    putString("type", social)
                    putString("CODE", code)
                    putString("phone", phone)
                }
            }
        }
    }

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    private var name: String? = null
    private var phone: String? = null
    private var email: String? = null
    private var password: String? = null
    /**
     * Stays REGISTRATION when there are no arguments or the type argument is missing.
     */
    private var type: String? = REGISTRATION
    private var code: String? = null

    /**
     * True once the view is gone or the fragment is being removed; progress callbacks check it
     * because requireView throws IllegalStateException when the view is null.
     */
    private val isFragmentClosed
        get() = view == null || isRemoving

    override fun onResume() {
        super.onResume()
        // The WebView's own onResume and onPause are paired with the fragment's, so page
        // processing is paused and resumed along with the screen.
        view!!.findViewById<WebView>(R.id.view_web).onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.confirmation))
        AnalyticsHelper.sendView("Подтверждение телефона", this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            type = it.getString("type") ?: REGISTRATION
            name = it.getString("name")
            phone = it.getString("phone")
            email = it.getString("email")
            password = it.getString("password")
            code = it.getString("CODE")
        }

        // Both clients are set before loadUrl so that the first load already reports progress and
        // any key_token request is caught.
        requireView().findViewById<WebView>(R.id.view_web).webChromeClient = GarnetixChromeClient()
        requireView().findViewById<WebView>(R.id.view_web).webViewClient = GarnetixClient()
        requireView().findViewById<WebView>(R.id.view_web).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.view_web).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.view_web).scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        // The phone goes through FormatUtils.getDigits, and the type is appended as it stands, so
        // the page gets the same flow name that checkKey dispatches on.
        val url = "${Api.main}owner/view/check/number/?number=${FormatUtils.getDigits(phone)}&type=$type"
        requireView().findViewById<WebView>(R.id.view_web).loadUrl(url)
    }

    /**
     * For example, type "social-link" matches neither branch and goes to checkKeyForSocial.
     */
    private fun checkKey(key: String) {
        when (type) {
            REGISTRATION -> checkKeyForRegistration(key)
            RECOVERY -> checkKeyForRecovery(key)
            else -> checkKeyForSocial(key)
        }
    }

    private fun checkKeyForSocial(key: String) {
        viewModel.executeQuery(RepositoryImpl.getInstance().apiUserActivation(phone, key, code), Consumer { userData ->
            if (userData.isError) {
                viewModel.onError(userData.error)
                return@Consumer
            }
            // The user is stored before GarnetixActivity starts, so the new activity starts with the
            // user saved in Preferences.
            authenticate(userData)
            startGarnetix()
        }) { viewModel.onError(it) }
    }

    private fun checkKeyForRegistration(key: String) {
        // Registration sends the phone, email, name and password from the arguments together with
        // the key in one request.
        viewModel.executeQuery(RepositoryImpl.getInstance().apiRegistration(RegistrationRequest(phone, email, name, password, key)), Consumer { userData ->
            if (userData.isError) {
                viewModel.onError(userData.error)
                return@Consumer
            }
            authenticate(userData)
            startGarnetix()
        }) { viewModel.onError(it) }
    }

    private fun checkKeyForRecovery(key: String) {
        viewModel.executeQuery(RepositoryImpl.getInstance().apiCheckKey(CheckKeyRequest(phone, type, key)), Consumer { response ->
            if (response.isError) {
                viewModel.onError(response.error)
                return@Consumer
            }
            // Only a success value of exactly 1 moves on; any other value shows nothing and leaves
            // the user on the page.
            if (response.data.success == 1) {
                context.popBackStack()
                // The verified key is passed on as the code that CreatePasswordFragment sends with
                // the new password.
                context.replaceFragment(CreatePasswordFragment.newInstance(phone, key))
            }
        }) { viewModel.onError(it) }
    }

    private fun startGarnetix() {
        context.startActivity(Intent(context!!, GarnetixActivity::class.java))
        // The current activity is closed, so back from GarnetixActivity does not return to this
        // screen.
        context.finish()
    }

    private fun authenticate(userData: UserResponse) {
        // The user is stored before the device token service starts; registration and social
        // activation both call this before startGarnetix.
        Preferences.getInstance().setUserResponse(userData)
        SendDeviceTokenService.start()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<WebView>(R.id.view_web).onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<WebView>(R.id.view_web).destroy()
    }

    inner class GarnetixClient : WebViewClient() {
        /**
         * This runs for every request the page makes, including subresources, and it never blocks
         * one, because the default super call returns null and lets the WebView load normally.
         */
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            // The confirmation page hands over the verification key in the key_token query parameter
            val url = request.url.toString()
            // The whole URL is searched first. If the text appears only outside the query,
            // getQueryParameter returns null and nothing happens, and each matching request starts
            // its own checkKey.
            if (url.contains("key_token"))
                request.url.getQueryParameter("key_token")?.let { checkKey(it) }
            return super.shouldInterceptRequest(view, request)
        }
    }

    inner class GarnetixChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (isFragmentClosed) return
            // Progress 45 shows the bar at 45, while 0 or 100 hides it.
            if (newProgress > 0 && newProgress != 100) {
                requireView().findViewById<ProgressBar>(R.id.progressBarWeb).visibility = View.VISIBLE
                requireView().findViewById<ProgressBar>(R.id.progressBarWeb).progress = newProgress
            } else {
                requireView().findViewById<ProgressBar>(R.id.progressBarWeb).visibility = View.GONE
            }
        }
    }
}
