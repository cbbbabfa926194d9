/*
 * Lets the user set a new password in a bottom-sheet dialog, typing it twice, with the layout
 * data-bound to PasswordViewModel. Tapping the send button checks the fields here and calls
 * changePassword only when both pass. The new password must not be empty, and the repeat must be
 * non-empty and equal to it. Each failed check puts its message on the matching TextInputLayout,
 * and each passed check clears that field's error.
 */
package ru.garnetix.migration.module.navigation.more.profile.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.DialogPasswordBinding
import ru.garnetix.migration.common.core.BaseBottomDialog

class PasswordBottomDialog : BaseBottomDialog(), PasswordView {

    private lateinit var binding: DialogPasswordBinding

    override var isToolbar = false

    override val viewModel: PasswordViewModel by lazy {
        ViewModelProvider(this).get(PasswordViewModel::class.java)
    }

    override val title = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_password, container, false)
        // bind returns null for a layout without data binding, so the !! would throw; the
        // lifecycle owner lets the bound LiveData update the fields.
        binding = DataBindingUtil.bind(view)!!
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        return view
    }

    override fun closeDialog(code: Int) {
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        requireView().findViewById<ConstraintLayout>(R.id.btnSend).setOnClickListener {
            // && short-circuits, so while the new password is empty the repeat field is not
            // checked and keeps its previous error state.
            if (testNewPassword() && testRepeatPassword()) {
                viewModel.changePassword()
            }
        }
    }

    private fun testNewPassword(): Boolean {
        // A missing EditText makes isEmpty null, and null passes because only true fails.
        val isEmpty = requireView().findViewById<TextInputLayout>(R.id.new_password_field)?.editText?.text?.isEmpty()

        if (isEmpty == true) {
            showError(
                Garnetix.getStr(R.string.error_field_must_not_be_empty),
                requireView().findViewById(R.id.new_password_field)
            )
            return false
        }

        requireView().findViewById<TextInputLayout>(R.id.new_password_field).isErrorEnabled = false

        return true
    }
    private fun testRepeatPassword(): Boolean {
        // With no EditText the text becomes "null", which is not empty and is compared as it
        // stands.
        val value = requireView().findViewById<TextInputLayout>(R.id.repeat_password_field)?.editText?.text.toString()
        val isEmpty = value.isEmpty()

        if (isEmpty) {
            showError(
                Garnetix.getStr(R.string.error_field_must_not_be_empty),
                requireView().findViewById(R.id.repeat_password_field)
            )
            return false
        }

        // For example, new "abc" with repeat "abd" puts the mismatch error on the repeat field,
        // while "abc" with "abc" passes and clears it.
        if (value != requireView().findViewById<TextInputLayout>(R.id.new_password_field).editText?.text.toString()) {
            showError(
                Garnetix.getStr(R.string.error_password_not_equals),
                requireView().findViewById(R.id.repeat_password_field)
            )
            return false
        }

        requireView().findViewById<TextInputLayout>(R.id.repeat_password_field).isErrorEnabled = false

        return true
    }

    private fun showError(message: String, inputLayout: TextInputLayout) {
        inputLayout.error = message
        inputLayout.isErrorEnabled = true
    }

    companion object {
        /**
         * The arguments Bundle is empty; nothing in this class reads it.
         */
        fun newInstance(): PasswordBottomDialog {
            val args = Bundle()
            val fragment = PasswordBottomDialog()
            fragment.arguments = args
            return fragment
        }
    }

}
