/*
 * Handles the password step of sign-in for a phone number read from the fragment arguments. The
 * login button sends the phone's digits and the typed password through `viewModel.executeQuery`,
 * and an error response goes to `viewModel.onError`. The "remind password" link opens
 * `SmsAcceptDialog` with the same phone. A later `onActivityResult` with
 * `SmsAcceptDialog.OK_RESULT` replaces this screen with `ConfirmPhoneFragment` in "recovery" mode.
 * Toolbar and status bar colours are reapplied on every resume from the repository's dark-theme
 * flag.
 */
package ru.garnetix.migration.module.auth

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.appservices.SendDeviceTokenService
import ru.garnetix.migration.entity.retrofit.request.LoginRequest
import ru.garnetix.migration.entity.retrofit.response.CheckRegistrationResponse
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.migration.util.KeyboardUtil
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.FormatUtils

/**
 * Password step of sign-in for a phone number. A successful login saves the user, starts the token
 * service, opens GarnetixActivity and finishes the host activity.
 */
class EnterPasswordFragment : BaseAppFragment(), View.OnClickListener {

    /**
     * Read from the `ARG_PHONE` argument in `onCreate`. It may be null, and it is passed as is to
     * `FormatUtils` for both the hint text and the login request.
     */
    private var phone: String? = null
    /**
     * Filled from the parcelable stored under "METHODS" by `newInstance`.
     */
    private var methods: CheckRegistrationResponse.Data? = null

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not once, so the bar colours and title are set again whenever this
        // fragment comes back to the front.
        initColors()
        KeyboardUtil.showKeyboard(context)
        context?.setCurrentTitle(Garnetix.getStr(R.string.password))
    }

    /**
     * Dark theme gives a black toolbar and status bar with a white title and the dark status bar
     * style. Otherwise it uses gray_7 with a black title and the light style. Each call is
     * null-safe on `context`, so nothing changes while detached.
     */
    private fun initColors() {
        if (RepositoryImpl.getInstance().isDarkTheme()) {
            context?.setToolbarBackground(R.color.black)
            context?.setStatusBarColor(Garnetix.getClr(R.color.black))
            context?.toolbar?.setTitleTextColor(Garnetix.getClr(R.color.white))
            context?.setStatusBarDark()
        } else {
            context?.setToolbarBackground(R.color.gray_7)
            context?.setStatusBarColor(Garnetix.getClr(R.color.gray_7))
            context?.toolbar?.setTitleTextColor(Garnetix.getClr(R.color.black))
            context?.setStatusBarLight()
        }
    }

    /**
     * Resolved through `lazyViewModel`, so the first access creates a `BlankViewModel` scoped to
     * this fragment and later accesses return that same instance.
     */
    override val viewModel: BlankViewModel get() {
        return lazyViewModel.value
    }

    private val lazyViewModel = lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        methods = arguments?.getParcelable("METHODS")
        phone = arguments?.getString(ARG_PHONE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_authorization_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EditText>(R.id.password_text).requestFocus()
        // The description string is filled with the phone as formatted by
        // `FormatUtils.getUIPhone`, then rendered as HTML markup into the hint.
        view.findViewById<TextView>(R.id.phone_hint).text = Html.fromHtml(getString(R.string.input_password_description, FormatUtils.getUIPhone(phone)))
        view.findViewById<TextView>(R.id.login_button).setOnClickListener(this)
        view.findViewById<TextView>(R.id.remind_password).setOnClickListener(this)
    }

    /**
     * The two id checks are independent, and a click on any other view does nothing.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.remind_password) {
            showDialog()
        }
        if (view.id == R.id.login_button) {
            // The progress dialog is hidden inside the response callback before the response is
            // examined.
            viewModel.showProgressDialog()
            // The request pairs `FormatUtils.getDigits(phone)` with the password text read through
            // `requireView()` at click time. On success, `authenticate` runs before
            // `startGarnetix`, so the user is stored before the new activity is launched.
            viewModel.executeQuery(
                    RepositoryImpl.getInstance().apiLogin(LoginRequest(FormatUtils.getDigits(phone), requireView().findViewById<EditText>(R.id.password_text).text.toString())),
                    { response ->
                        viewModel.hideProgressDialog()

                        response.let {
                            if (it.isError) {
                                viewModel.onError(it.error)
                            } else {
                                authenticate(it)
                                startGarnetix()
                            }
                        }
                    },
                    { error ->
                        viewModel.onError(error)
                    }
            )
        }
    }

    /**
     * Passes the phone under the same `ARG_PHONE` key and shows the dialog in
     * `childFragmentManager` with the tag "SmsAcceptDialog".
     */
    private fun showDialog() {
        val smsAcceptDialog = SmsAcceptDialog()
        val bundle = Bundle()
        bundle.putString(ARG_PHONE, phone)
        smsAcceptDialog.arguments = bundle
        smsAcceptDialog.show(childFragmentManager, "SmsAcceptDialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request code is checked. Any result code or data with request OK_RESULT opens
        // phone confirmation in "recovery" mode.
        if (requestCode == SmsAcceptDialog.OK_RESULT)
            showConfirmFragment()
    }

    private fun showConfirmFragment() {
        context?.replaceFragment(ConfirmPhoneFragment.newInstance("recovery", phone))
    }

    private fun authenticate(data: UserResponse) {
        Preferences.getInstance().setUserResponse(data)
        // send the device token for the signed-in user
        SendDeviceTokenService.start()
    }

    /**
     * Finishing the host right after launching `GarnetixActivity` removes the auth screens, so
     * Back cannot return to them.
     */
    private fun startGarnetix() {
        context?.startActivity(Intent(context, GarnetixActivity::class.java))
        context?.finish()
    }

    companion object {

        private const val ARG_PHONE = "phone"

        /**
         * `phone` may be null but `methods` may not. Both go into the arguments under "phone" and
         * "METHODS", which `onCreate` reads back.
         */
        fun newInstance(phone: String?, methods: CheckRegistrationResponse.Data): Fragment {
            val fragment = EnterPasswordFragment()
            val arguments = Bundle()
            arguments.putString(ARG_PHONE, phone)
            arguments.putParcelable("METHODS", methods)
            fragment.arguments = arguments
            return fragment
        }
    }
}
