/*
 * Serves a phone-number entry screen that decides whether the user logs in or registers. When the
 * view is created it wires the continue button, focuses the phone field and sets up keyboard
 * handling, which differs by API level. Each resume shows the toolbar, reapplies theme colours and
 * sets the title. A location update can preselect the country in the phone field and then stops
 * further updates. Pressing continue stores the country, runs a registration check on the view
 * model and, depending on the answer, replaces this screen with the password or registration
 * screen.
 */
package ru.garnetix.migration.module.auth

import android.app.Activity
import android.location.Address
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.LocationFragment
import ru.garnetix.migration.common.compat.RootViewDeferringInsetsCallback
import ru.garnetix.migration.common.compat.TranslateDeferringInsetsAnimationCallback
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.retrofit.response.CheckRegistrationResponse
import ru.garnetix.migration.util.KeyboardUtil
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.FormatUtils
import ru.garnetix.view.PhoneField

class AuthorizationFragment : LocationFragment(), View.OnClickListener {

    private var fragmentView: View? = null
    /**
     * Only created on API levels up to R; on newer levels it stays null, so the disable call in
     * onDestroyView does nothing.
     */
    private var keyboardUtil: KeyboardUtil? = null
    /**
     * Created on first access and scoped to this fragment through ViewModelProvider(this).
     */
    override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override fun onResume() {
        super.onResume()
        context.showToolbar()
        // Runs on every resume, so a theme change made on another screen is applied when the user
        // returns here.
        initColors()
        context.setCurrentTitle(Garnetix.getStr(R.string.phone))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_login_auth, container, false)

        return fragmentView
    }

    override fun onDestroyView() {
        // Disabled before super so the listener set up in onViewCreated does not outlive the view;
        // nulling it lets a recreated view start fresh.
        keyboardUtil?.disable()
        keyboardUtil = null
        super.onDestroyView()
    }

    override fun onLocationChanged(location: Address) {
        val countryToSet = location.countryCode
        // The country is saved even when mobile codes are not loaded yet; in that case only the
        // preference changes and the field is left as it is.
        Preferences.getInstance().setCheckedCountry(countryToSet)
        if (RepositoryImpl.getInstance().mobileCodes.isNotEmpty()) {
            view!!.findViewById<PhoneField>(R.id.phone_input).checkNeededItem(countryToSet)
        }
        // Location is turned off after the first handled update, so later fixes do not override
        // the user's choice.
        disableLocation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btn_continue).setOnClickListener(this)

        view.findViewById<PhoneField>(R.id.phone_input).requestFocus()
        view.findViewById<PhoneField>(R.id.phone_input).hideLabel(true)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            keyboardUtil = KeyboardUtil(context as Activity, view.findViewById<PhoneField>(R.id.phone_input))
            keyboardUtil!!.enable()
        } else {
            // Persistent types 0 with IME as the deferred type; the same object serves as the
            // root's animation callback and insets listener.
            val insetsListener = RootViewDeferringInsetsCallback(
                    0,
                    (WindowInsetsCompat.Type.ime()))
            // The phone field moves with the IME animation while system-bar insets stay applied.
            ViewCompat.setWindowInsetsAnimationCallback(view.findViewById<PhoneField>(R.id.phone_input),
                    TranslateDeferringInsetsAnimationCallback(
                            view = view.findViewById<PhoneField>(R.id.phone_input),
                            persistentInsetTypes = WindowInsetsCompat.Type.systemBars(),
                            deferredInsetTypes = WindowInsetsCompat.Type.ime(),
                            dispatchMode = WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE))
            ViewCompat.setWindowInsetsAnimationCallback(view.findViewById<PhoneField>(R.id.phone_input),
                    TranslateDeferringInsetsAnimationCallback(
                            view = view.findViewById<PhoneField>(R.id.phone_input),
                            persistentInsetTypes = WindowInsetsCompat.Type.systemBars(),
                            deferredInsetTypes = WindowInsetsCompat.Type.ime()))
            ViewCompat.setWindowInsetsAnimationCallback(view, insetsListener)
            ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener)
        }
    }

    private fun initColors() {
        // Dark theme uses a black background with white text; otherwise gray_7 with black text,
        // and the status bar icons are switched to match.
        if (RepositoryImpl.getInstance().isDarkTheme) {
            context.setToolbarBackground(R.color.black)
            context.setStatusBarColor(Garnetix.getClr(R.color.black))
            context.toolbar!!.setTitleTextColor(Garnetix.getClr(R.color.white))
            context.setStatusBarDark()
            view!!.findViewById<LinearLayout>(R.id.root).setBackgroundColor(Garnetix.getClr(R.color.black))
            view!!.findViewById<TextView>(R.id.description).setTextColor(Garnetix.getClr(R.color.white))
        } else {
            context.setToolbarBackground(R.color.gray_7)
            context.setStatusBarColor(Garnetix.getClr(R.color.gray_7))
            context.toolbar!!.setTitleTextColor(Garnetix.getClr(R.color.black))
            context.setStatusBarLight()
            view!!.findViewById<LinearLayout>(R.id.root).setBackgroundColor(Garnetix.getClr(R.color.gray_7))
            view!!.findViewById<TextView>(R.id.description).setTextColor(Garnetix.getClr(R.color.black))
        }
    }

    /**
     * Clicks on any other id fall through to an empty branch and do nothing.
     */
    override fun onClick(view: View) = when (view.id) {
        net.garnetix.fabio.R.id.btn_continue -> checkUser()
        else -> {
        }
    }

    private fun checkUser() {
        // The phone field's tag is stored as the checked country before the request is sent.
        Preferences.getInstance().setCheckedCountry(view!!.findViewById<PhoneField>(R.id.phone_input).tag)
        showProgressDialog()
        // The API receives the phone run through FormatUtils.getDigits, while the next screens
        // receive the unmodified getPhone value.
        viewModel.executeQuery(
                RepositoryImpl.getInstance().apiCheckRegistration(FormatUtils.getDigits(view!!.findViewById<PhoneField>(R.id.phone_input).getPhone())),
                {
                    hideProgressDialog()
                    if (it.isError) {
                        // Error code "22" is handled like an unregistered number and still opens
                        // registration with it.data; any other error only shows its message as a
                        // toast.
                        if (it.error.code == "22") {
                            register(it.data)
                        } else {
                            Garnetix.showToast(it.error.message)
                        }
                    } else if (it.data.registration == 0) {
                        register(it.data)
                    } else {
                        loginUser(it.data)
                    }
                }, { error ->
            viewModel.onError(error)
        }
        )
    }

    private fun loginUser(methods: CheckRegistrationResponse.Data) {
        // Replaces this screen, handing over the entered phone and the data returned by the check.
        context.replaceFragment(EnterPasswordFragment.newInstance(view!!.findViewById<PhoneField>(R.id.phone_input).getPhone(), methods))
    }

    private fun register(methods: CheckRegistrationResponse.Data) {
        context.replaceFragment(RegistrationFragment.newInstance(view!!.findViewById<PhoneField>(R.id.phone_input).getPhone(), methods))

    }


    companion object {

        /**
         * Builds the fragment with an empty arguments bundle; nothing is read from it in this
         * class.
         */
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = AuthorizationFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
