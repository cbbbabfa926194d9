/*
 * Shows the sign-in choice screen and turns each provider's sign-in flow into a token that it
 * hands to viewModel.sendSocialTokenToServer with a provider tag. The WelcomeView methods
 * implemented here start these flows: they launch the Google intent, click a hidden Facebook
 * button, run the Yandex launcher or swap fragments. Google and Facebook results come back through
 * onActivityResult and Yandex results through its registered launcher. VK runs inside a
 * WebFragment and returns its redirect URL as a fragment result. The Yandex launcher is registered
 * in onAttach and the Facebook callback manager is created in onCreate, so both exist before any
 * flow can start.
 */
package ru.garnetix.migration.module.auth.welcome

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.yandex.authsdk.YandexAuthException
import com.yandex.authsdk.YandexAuthLoginOptions
import com.yandex.authsdk.YandexAuthOptions
import com.yandex.authsdk.YandexAuthSdk
import com.yandex.authsdk.YandexAuthToken

import java.net.URLDecoder
import java.util.UUID

import org.json.JSONObject

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.LoginActivity
import ru.garnetix.databinding.FragmentWelcomeBinding
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.module.auth.AuthorizationFragment
import ru.garnetix.migration.module.auth.phone.PhoneFragment
import ru.garnetix.migration.module.web.WebFragment
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.GoogleTabsUtils

class WelcomeFragment : BaseAppFragment(), WelcomeView {

    companion object {
        @JvmStatic
        fun newInstance(): WelcomeFragment = WelcomeFragment().apply {
            arguments = Bundle()
        }
    }

    private lateinit var binding: FragmentWelcomeBinding

    /**
     * The view model is scoped to this fragment and created on first access, which happens in
     * onCreateView when it is bound to the layout.
     */
    override val viewModel: WelcomeViewModel by lazy {
        ViewModelProvider(this)[WelcomeViewModel::class.java]
    }

    /**
     * This request code tells the Google result apart from the Facebook result in
     * onActivityResult.
     */
    private val RC_SIGN_IN_GOOGLE = 1007
    private var mCallbackManager: CallbackManager? = null
    private var mFacebookLoginButton: LoginButton? = null
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Both URLs are built once, when the fragment is constructed, from the app language at that
     * moment, so a later language change only shows in a new instance.
     */
    private val privacy = Api.main + Preferences.getInstance().appLang + "/link/privacypolicy"
    private val terms = Api.main + Preferences.getInstance().appLang + "/link/useragreement"
    private var yandexAuthSdk: YandexAuthSdk? = null
    private lateinit var launcher: ActivityResultLauncher<YandexAuthLoginOptions>
    private lateinit var loginOptions: YandexAuthLoginOptions

    override fun onAttach(context: Context) {
        super.onAttach(context)
        yandexAuthSdk = YandexAuthSdk.create(YandexAuthOptions(requireContext()))
        // Result launchers must be registered before the fragment reaches CREATED, and onAttach
        // runs before onCreate, which meets that rule.
        launcher = registerForActivityResult(yandexAuthSdk!!.contract) {
            handleResult(it)
        }
        loginOptions = YandexAuthLoginOptions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCallbackManager = CallbackManager.Factory.create()
    }

    override fun onResume() {
        super.onResume()
        // Colors are applied again on every resume, so a theme change made while the screen was
        // paused shows on return.
        initColors()
        context.hideToolbar()
    }

    private fun initColors() {
        if (RepositoryImpl.getInstance().isDarkTheme) {
            binding.root.setBackgroundColor(Garnetix.getClr(R.color.black))
            binding.tvSocialTitle.setTextColor(Garnetix.getClr(R.color.white))
            binding.tvTermOfUse.setTextColor(Garnetix.getClr(R.color.white))
            binding.btnPrivacy.setTextColor(Garnetix.getClr(R.color.white))
            binding.tvDivider.setTextColor(Garnetix.getClr(R.color.white))

            context.setStatusBarColor(Garnetix.getClr(R.color.black))
            context.setStatusBarDark()
        } else {
            binding.root.setBackgroundColor(Garnetix.getClr(R.color.gray_7))
            binding.tvSocialTitle.setTextColor(Garnetix.getClr(R.color.black))
            binding.tvTermOfUse.setTextColor(Garnetix.getClr(R.color.black))
            binding.btnPrivacy.setTextColor(Garnetix.getClr(R.color.black))
            binding.tvDivider.setTextColor(Garnetix.getClr(R.color.black))

            context.setStatusBarColor(Garnetix.getClr(R.color.gray_7))
            context.setStatusBarLight()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_welcome, container, false).also {
            // bind returns null when the layout is not a data-binding layout, so the !! fails at
            // once if that is so.
            binding = DataBindingUtil.bind<FragmentWelcomeBinding>(it)!!
            // Without a lifecycle owner, LiveData expressions in the layout would not update.
            binding.lifecycleOwner = viewLifecycleOwner
            binding.viewModel = viewModel
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Facebook button must exist before openFacebookAuthDialog can click it.
        setupFacebook()
        setupGoogle()

        requireView().findViewById<TextView>(R.id.btn_phone).setOnClickListener {
            viewModel.onPhoneClick()
        }

        requireView().findViewById<TextView>(R.id.tv_term_of_use)
            .setOnClickListener {
                viewModel.onTermsOfUseClick()
            }

        requireView().findViewById<TextView>(R.id.btnPrivacy)
            .setOnClickListener {
                GoogleTabsUtils.openGoogleTabs(context as Activity, privacy)
            }

        requireView().findViewById<TextView>(R.id.btnVk).setOnClickListener {
            showProgressBar()
            // Each click builds a new authorization URL with a fresh random uuid. The state, code
            // challenge and app id come from string resources, and the redirect scheme is "vk"
            // followed by the app id.
            val oauth = Uri.Builder().scheme("https").authority("id.vk.com").appendPath("auth")
                .appendQueryParameter("state", Garnetix.getStr(R.string.vk_state))
                .appendQueryParameter("response_type", "silent_token")
                .appendQueryParameter(
                    "code_challenge",
                    Garnetix.getStr(R.string.vk_code_challenge))
                .appendQueryParameter("code_challenge_method", "sha256")
                .appendQueryParameter("app_id", Garnetix.getStr(R.string.vk_app_id))
                .appendQueryParameter("v", "0.0.2")
                .appendQueryParameter(
                    "redirect_uri",
                    "vk${Garnetix.getStr(R.string.vk_app_id)}://vk.com"
                )
                .appendQueryParameter("uuid", UUID.randomUUID().toString()).build()

            (requireActivity() as LoginActivity)
                .replaceFragment(WebFragment.newInstance(oauth.toString(), ""))

            // The listener is keyed "VK_AUTH" on the activity's fragment manager and tied to this
            // fragment's lifecycle. Each click registers it again, and the new listener replaces
            // the earlier one for that key.
            requireActivity()
                .supportFragmentManager
                .setFragmentResultListener("VK_AUTH", this) { _, authCode ->

                    val codeString = authCode.getString("VK_AUTH_RESULT_URL")
                    val decodedUrl = URLDecoder.decode(codeString ?: "", "UTF-8")
                    // For example, a decoded URL ending in
                    // payload={"token":"t1","uuid":"u1"}&state=s gives {"token":"t1","uuid":"u1"}.
                    // If "payload=" is absent, substringAfter keeps the whole string.
                    val result = decodedUrl.substringAfter("payload=").substringBefore("&state=")
                    val data = JSONObject(result)
                    val token = data.getString("token")
                    val uuid = data.getString("uuid")
                    // The uuid from the payload goes to the server together with the token, under
                    // the tag "vk_id".
                    viewModel.sendSocialTokenToServer(token, "vk_id", uuid)
                }
        }

        binding.btnYandex.root.setOnClickListener {
            viewModel.onYandexClick()
        }

        // The Yandex button is shown only while the provider list includes Yandex.
        viewModel.providerLoginTypes.observe(viewLifecycleOwner) { loginTypes ->
            binding.btnYandex.root.visibility =
                if (loginTypes.hasYandex()) View.VISIBLE else View.GONE
        }
    }

    private fun setupGoogle() {
        // With no activity, mGoogleSignInClient stays null and openGoogleAuthDialog receives no
        // sign-in intent from it.
        if (activity != null) {
            // An ID token is requested because handleSignInResult sends only account.idToken to
            // the server.
            val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()
            mGoogleSignInClient = GoogleSignIn.getClient(context as Activity, gso)
        }
    }


    private fun setupFacebook() {
        // The button is created in code and never added to the layout. It stays hidden and serves
        // only as the trigger for openFacebookAuthDialog.
        mFacebookLoginButton = LoginButton(context)
        mFacebookLoginButton!!.visibility = View.GONE
        // Binding the button to this fragment routes the login result into this fragment's
        // onActivityResult, where mCallbackManager passes it to the callback registered below.
        mFacebookLoginButton!!.setFragment(this)
        mFacebookLoginButton!!.setReadPermissions("email")
        mFacebookLoginButton!!.registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    viewModel.sendSocialTokenToServer(loginResult.accessToken.token, "facebook")
                }

                override fun onCancel() {

                }

                override fun onError(exception: FacebookException) {
                }
            })
    }

    override fun openYandexAuth() {
        launcher.launch(loginOptions)
    }

    /**
     * Only a successful, non-null token reaches the server, under the tag "yandex_id".
     */
    private fun handleResult(result: Result<YandexAuthToken?>) {
        result.fold(
            onSuccess = { token ->
                token?.let {
                    viewModel.sendSocialTokenToServer(it.value, "yandex_id")
                }
            },
            onFailure = { throwable ->
                when (throwable) {
                    is YandexAuthException -> Unit
                    else -> Unit
                }
            }
        )
    }

    /**
     * Called through ErrorView.ErrorListener, this reloads the screen by running the view model's
     * setup again.
     */
    override fun onReloadView() {
        viewModel.init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the Facebook callback manager first, and the Google request code
        // check below then sees the same result.
        mCallbackManager?.onActivityResult(requestCode, resultCode, data)
        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN_GOOGLE) {
            // The Task returned from this call is always completed, no need to attach a listener.
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account =
                completedTask.getResult(ApiException::class.java)
            if (account.idToken != null) {
                // An account without an ID token sends nothing.
                account.idToken?.let { viewModel.sendSocialTokenToServer(it, "google") }
            }
        } catch (e: ApiException) {
            e.printStackTrace()
        }
    }

    override fun openOldAuthorization() {
        getContext().replaceFragment(AuthorizationFragment.newInstance())
    }

    override fun openTermsOfUse() {
        GoogleTabsUtils.openGoogleTabs(context as Activity, terms)
    }

    override fun openGoogleAuthDialog() {
        // The request code sends the result back to the RC_SIGN_IN_GOOGLE branch of
        // onActivityResult.
        startActivityForResult(mGoogleSignInClient?.signInIntent ?: Intent(), RC_SIGN_IN_GOOGLE)
    }

    override fun openFacebookAuthDialog() {
        // Clicking the hidden button starts the Facebook login, and its outcome arrives through
        // the callback set in setupFacebook.
        mFacebookLoginButton?.performClick()
    }

    override fun openBeautyActivity() {
        if (activity != null) {
            startActivity(GarnetixActivity.getStartIntent(
                requireActivity(),
            ))
            // Finishing the login host keeps the back button from returning to this screen after
            // sign-in.
            activity?.finish()
        }
    }

    override fun openPhoneFragment(code: String) {
        // The code string is handed on unchanged to the phone entry screen.
        getContext().replaceFragment(PhoneFragment.newInstance(code))
    }
}
