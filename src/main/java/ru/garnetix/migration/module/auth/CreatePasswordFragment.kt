/*
 * Sets a new password after phone recovery, using the phone and the verified key passed to
 * newInstance. onViewCreated reads those arguments, focuses the new-password field, shows the
 * keyboard and sets this fragment as the save button's click listener. A tap on save checks both
 * fields, then sends phone, key and new password in a RecoveryRequest. On success it stores the
 * returned user, starts the device token service and replaces the current activity with
 * GarnetixActivity. A check that fails shows its message on that field's TextInputLayout and stops
 * the request.
 */
package ru.garnetix.migration.module.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputLayout

import io.reactivex.functions.Consumer

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.appservices.SendDeviceTokenService
import ru.garnetix.migration.entity.retrofit.request.RecoveryRequest
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.preferences.Preferences

class CreatePasswordFragment : BaseAppFragment(), View.OnClickListener {

    companion object {
        /**
         * The key is stored under "CODE", and onViewCreated reads it back from there.
         */
        fun newInstance(phone: String?, code: String?): Fragment {
            return CreatePasswordFragment().apply {
                arguments = Bundle().apply {
                    putString("phone", phone)
                    putString("CODE", code)
                }
            }
        }
    }

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    /**
     * Null until onViewCreated reads the arguments, and still null if there are none.
     */
    private var phone: String? = null
    private var code: String? = null

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.new_password))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            phone = it.getString("phone")
            code = it.getString("CODE")
        }

        // Focus is requested before the keyboard is shown, so typing goes straight into the
        // new-password field.
        requireView().findViewById<TextInputLayout>(R.id.new_password_field).requestFocus()
        Garnetix.showKeyboard(context)

        requireView().findViewById<TextView>(R.id.save_button).setOnClickListener(this)
    }

    private fun showError(message: String, inputLayout: TextInputLayout) {
        // The message is set first and then error display is turned on.
        inputLayout.error = message
        inputLayout.isErrorEnabled = true
    }

    private fun signIn() {
        // Checks run before the progress dialog, so bad input never shows the dialog or sends a
        // request.
        if (!testInputData())
            return
        viewModel.showProgressDialog()
        viewModel.executeQuery(RepositoryImpl.getInstance().apiRecovery(RecoveryRequest(phone, code, requireView().findViewById<TextInputLayout>(R.id.new_password_field).editText?.text.toString())), Consumer { userData ->
            viewModel.hideProgressDialog()
            if (userData.isError) {
                viewModel.onError(userData.error)
                return@Consumer
            }
            // The toast is shown before the activity switch and is not tied to this screen.
            Garnetix.showToast(R.string.successful_password)
            authenticate(userData)
            startGarnetix()
        }) { viewModel.onError(it) }
    }

    private fun authenticate(userData: UserResponse) {
        Preferences.getInstance().setUserResponse(userData)
        SendDeviceTokenService.start()
    }

    private fun startGarnetix() {
        startActivity(Intent(activity, GarnetixActivity::class.java))
        // Finishing after the start means back from GarnetixActivity does not return to this
        // screen.
        context.finish()
    }

    private fun testInputData(): Boolean {
        // The confirm field is only checked once the new password passes, so an earlier error on
        // the confirm field stays until then.
        if (!testNewPassword())
            return false
        return testConfirmPassword()
    }

    /**
     * The rules are non-empty first, then at least 6 characters; "abc12" (5) fails on length,
     * while "abc123" passes and clears the field's error.
     */
    private fun testNewPassword(): Boolean {
        val newPassword = requireView().findViewById<TextInputLayout>(R.id.new_password_field).editText?.text.toString()
        if (requireView().findViewById<TextInputLayout>(R.id.new_password_field).editText?.text.toString().isEmpty()) {
            val message = Garnetix.getStr(R.string.error_field_must_not_be_empty)
            showError(message, requireView().findViewById(R.id.new_password_field))
            return false
        }
        if (newPassword.length < 6) {
            val message = Garnetix.getStr(R.string.error_secure_password_length)
            showError(message, requireView().findViewById(R.id.new_password_field))
            return false
        }
        requireView().findViewById<TextInputLayout>(R.id.new_password_field).isErrorEnabled = false
        return true
    }

    private fun testConfirmPassword(): Boolean {
        val newPassword = requireView().findViewById<TextInputLayout>(R.id.new_password_field).editText?.text.toString()
        val confirmPassword = requireView().findViewById<TextInputLayout>(R.id.confirm_password_field).editText?.text.toString()
        // Empty is checked before the match, so an empty confirm field gets the empty-field
        // message rather than the mismatch one.
        if (requireView().findViewById<TextInputLayout>(R.id.confirm_password_field).editText?.text.toString().isEmpty()) {
            val message = Garnetix.getStr(R.string.error_field_must_not_be_empty)
            showError(message, requireView().findViewById(R.id.confirm_password_field))
            return false
        }
        // The two texts must match exactly: "secret1" against "secret2" fails.
        if (newPassword != confirmPassword) {
            val message = Garnetix.getStr(R.string.error_password_not_equals)
            showError(message, requireView().findViewById(R.id.confirm_password_field))
            return false
        }
        requireView().findViewById<TextInputLayout>(R.id.confirm_password_field).isErrorEnabled = false
        return true
    }

    override fun onClick(view: View) {
        // Only the save button id starts signIn; clicks on any other view are ignored.
        when (view.id) {
            net.garnetix.fabio.R.id.save_button -> signIn()
        }
    }
}
