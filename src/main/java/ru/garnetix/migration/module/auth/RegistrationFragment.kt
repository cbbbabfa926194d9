/*
 * Collects a name, a password and an optional email for a new account. The registration button
 * validates name, password and email in that order, stopping at the first failure. Only if all
 * three pass does it show `SmsAcceptDialog` with the phone. When `onActivityResult` arrives with
 * `SmsAcceptDialog.OK_RESULT`, the fields are read again and handed to `ConfirmPhoneFragment` in
 * "registration" mode. Two text watchers keep flags that decide whether `menuItem` is visible.
 */
package ru.garnetix.migration.module.auth

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.retrofit.response.CheckRegistrationResponse
import ru.garnetix.migration.util.KeyboardUtil
import ru.garnetix.util.FormatUtils

/**
 * Registration form with a required name, a password of at least 6 characters and an optional
 * email. Valid input shows the SMS dialog. A result with request code OK_RESULT then opens phone
 * confirmation in "registration" mode with the entered values.
 */
class RegistrationFragment : BaseAppFragment(), View.OnClickListener {

    /**
     * Its visibility is set by both watchers through a null-safe call, so the watchers change
     * nothing while it is null.
     */
    private var menuItem: MenuItem? = null
    private var phone: String? = null
    private var name: String? = null
    private var email: String? = null
    private var password: String? = null
    /**
     * Both flags are recomputed on each text change. `passwordFlag` needs more than 5 characters,
     * matching the 6-character minimum in `testPassword`.
     */
    private var nameFlag: Boolean = false
    private var passwordFlag: Boolean = false
    /**
     * Public and filled from the "METHODS" argument in `onCreate`.
     */
    var methods: CheckRegistrationResponse.Data? = null

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(Garnetix.getStr(R.string.account_registration))
    }

    override val viewModel: BlankViewModel get() {
        return lazyViewModel.value
    }

    private val lazyViewModel = lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        methods = arguments?.getParcelable("METHODS")
        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_registration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read in `onViewCreated` instead of `onCreate`, so it is read again from the same
        // arguments whenever the view is recreated.
        phone = arguments?.getString(ARG_PHONE)

        view.findViewById<TextInputLayout>(R.id.name_field).requestFocus()
        view.findViewById<TextInputEditText>(R.id.tvName)
                .addTextChangedListener(nameEditorWatcher)
        view.findViewById<TextInputEditText>(R.id.etPassword).addTextChangedListener(passwordEditorWatcher)
        KeyboardUtil.showKeyboard(context)
        view.findViewById<TextView>(R.id.registration_button).setOnClickListener(this)
    }

    /**
     * `onTextChanged` records whether the name is non-empty, and `afterTextChanged` combines that
     * with `passwordFlag`. For example, name "A" with password "12345" hides the item, and typing
     * a sixth password character shows it.
     */
    private val nameEditorWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            nameFlag = s.isNotEmpty()

        }

        override fun afterTextChanged(s: Editable) {

            menuItem?.isVisible = nameFlag && passwordFlag
        }
    }

    /**
     * The item shows only at 6 or more characters, e.g. "abcdef" makes `passwordFlag` true and
     * "abcde" keeps it false.
     */
    private val passwordEditorWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            passwordFlag = s.length > 5

        }

        override fun afterTextChanged(s: Editable) {

            menuItem?.isVisible = nameFlag && passwordFlag
        }
    }

    /**
     * The fields are read when the SMS result arrives, not when the dialog was opened, so this
     * sends whatever the fields hold at that moment.
     */
    private fun register() {
        name = view?.findViewById<TextInputLayout>(R.id.name_field)?.editText?.text.toString()
        password = view?.findViewById<TextInputLayout>(R.id.password_field)?.editText?.text.toString()
        email = view?.findViewById<TextInputLayout>(R.id.email_field)?.editText?.text.toString()
        showConfirmFragment()
    }

    /**
     * An empty email passes because the field is optional. A non-empty one must fully match
     * `FormatUtils.EMAIL_ADDRESS_PATTERN`, and passing clears any earlier error on that field.
     */
    private fun testEmail(): Boolean {
        val email = view?.findViewById<TextInputLayout>(R.id.email_field)?.editText?.text.toString()
        if (email.isNotEmpty() && !FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(email).matches()) {
            showError(Garnetix.getStr(R.string.error_incorrect_email_input), view?.findViewById(R.id.email_field))
            return false
        }
        view?.findViewById<TextInputLayout>(R.id.email_field)?.isErrorEnabled = false
        return true
    }

    /**
     * Sets the message and turns on error display for the layout, and does nothing when the layout
     * is null.
     */
    private fun showError(message: String, layout: TextInputLayout?) {
        layout?.run {
            error = message
            isErrorEnabled = true
        }
    }

    private fun showDialog() {
        // Invalid input leaves the error shown on the failing field, and no dialog appears.
        if (!testInputData()) return
        val smsAcceptDialog = SmsAcceptDialog()
        val bundle = Bundle()
        bundle.putString(ARG_PHONE, phone)
        smsAcceptDialog.arguments = bundle
        smsAcceptDialog.show(childFragmentManager, "SmsAcceptDialog")
    }

    /**
     * The checks short-circuit, so only the first failing field gets an error. For example, an
     * empty name with a malformed email marks only the name.
     */
    private fun testInputData(): Boolean {
        if (!testName()) return false
        if (!testPassword()) return false
        if (!testEmail()) return false
        return true
    }

    /**
     * Only emptiness is checked, so a name of spaces alone passes.
     */
    private fun testName(): Boolean {
        val name = view?.findViewById<TextInputLayout>(R.id.name_field)?.editText?.text
        if (name.toString().isEmpty()) {
            showError(Garnetix.getStr(R.string.error_field_must_not_be_empty), view?.findViewById<TextInputLayout>(R.id.name_field))
            return false
        }
        view?.findViewById<TextInputLayout>(R.id.name_field)?.isErrorEnabled = false
        return true
    }

    /**
     * Empty input gets the must-not-be-empty message, while 1 to 5 characters get the length
     * message. For example, "abc" (length 3) fails on length and "abcdef" passes.
     */
    private fun testPassword(): Boolean {
        val password = view?.findViewById<TextInputLayout>(R.id.password_field)?.editText?.text.toString()
        if (password.isEmpty()) {
            showError(Garnetix.getStr(R.string.error_field_must_not_be_empty), view?.findViewById(R.id.password_field))
            return false
        }
        if (password.length < 6) {
            showError(Garnetix.getStr(R.string.error_secure_password_length), view?.findViewById(R.id.password_field))
            return false
        }
        view?.findViewById<TextInputLayout>(R.id.password_field)?.isErrorEnabled = false
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only the request code is checked, so any result code with `OK_RESULT` continues
        // registration.
        if (requestCode == SmsAcceptDialog.OK_RESULT)
            register()
    }

    private fun showConfirmFragment() {
        // Arguments go in the order name, phone, email, password after the "registration" mode
        // string.
        context?.replaceFragment(ConfirmPhoneFragment.newInstance("registration", name, phone, email, password))
    }

    companion object {

        private const val ARG_PHONE = "phone"

        /**
         * Builds the same argument bundle as the password step, with the phone under "phone" and
         * `methods` under "METHODS".
         */
        fun newInstance(phone: String?, methods: CheckRegistrationResponse.Data): Fragment {
            val fragment = RegistrationFragment()
            val arguments = Bundle()
            arguments.putString(ARG_PHONE, phone)
            arguments.putParcelable("METHODS", methods)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Only the registration button is handled, and it always validates before any dialog opens.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.registration_button) {
            showDialog()
        }
    }
}
