/*
 * Lets the user edit their name and e-mail in a bottom-sheet dialog whose layout is data-bound to
 * UserViewModel, so the input fields read and write the view model's LiveData. Tapping the
 * change-profile button checks the fields here first and asks the view model to save only when
 * they pass. The name must not be empty, and the e-mail is checked against
 * FormatUtils.EMAIL_ADDRESS_PATTERN only when something was typed. After a successful save the
 * view model calls closeDialog(), which dismisses the dialog and posts an empty USER_SAVE fragment
 * result on the activity's fragment manager.
 */
package ru.garnetix.migration.module.navigation.more.profile.info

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
import ru.garnetix.databinding.DialogUserInfoBinding
import ru.garnetix.migration.common.core.BaseBottomDialog
import ru.garnetix.util.FormatUtils

class UserBottomDialog : BaseBottomDialog(), UserView {

    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    private lateinit var binding: DialogUserInfoBinding

    override var isToolbar = false

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the same instance is returned
     * for as long as the fragment's ViewModelStore lives.
     */
    override val viewModel: UserViewModel by lazy {
        ViewModelProvider(this).get(UserViewModel::class.java)
    }

    override val title = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_user_info, container, false)
        // bind returns null when the view does not come from a data-binding layout, and the !!
        // would then throw; setting the lifecycle owner lets the LiveData-bound expressions
        // refresh while the dialog is active.
        binding = DataBindingUtil.bind(view)!!
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        return view
    }

    override fun closeDialog(code: Int) {
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        requireView().findViewById<ConstraintLayout>(R.id.btnChangeProfile).setOnClickListener {
            // The name is checked first, and a failure stops the click before the e-mail is looked
            // at.
            if (!testName()) return@setOnClickListener
            // The e-mail is optional: it is only validated when filled in
            if (requireView().findViewById<TextInputLayout>(R.id.email_field).editText?.text.toString().isNotEmpty()) {
                if (!testEmail()) return@setOnClickListener
            }

            viewModel.changeUser()
        }
    }

    override fun closeDialog() {
        super.closeDialog()

        // The empty Bundle serves only as a signal, and listeners registered for USER_SAVE on the
        // activity's fragment manager receive it.
        requireActivity().supportFragmentManager.setFragmentResult(USER_SAVE, Bundle())
    }

    private fun testName(): Boolean {
        // isEmpty is a nullable Boolean: it is null when the layout has no EditText, and that case
        // passes the check because only true fails it.
        val isEmpty = requireView().findViewById<TextInputLayout>(R.id.name_field).editText?.text?.isEmpty()

        if (isEmpty == true) {
            showError(
                Garnetix.getStr(R.string.error_field_must_not_be_empty),
                requireView().findViewById(R.id.name_field)
            )
            return false
        }

        // Clears an error left by an earlier failed attempt, for example after "" is corrected to
        // "Ann".
        requireView().findViewById<TextInputLayout>(R.id.name_field).isErrorEnabled = false

        return true
    }

    private fun testEmail(): Boolean {
        // editText?.text.toString() turns a missing EditText into the text "null", which is then
        // matched like any other input.
        val isEmail = FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(requireView().findViewById<TextInputLayout>(R.id.email_field).editText?.text.toString()).matches()

        if (!isEmail) {
            showError(
                Garnetix.getStr(R.string.error_incorrect_email_input),
                requireView().findViewById(R.id.email_field)
            )
            return false
        }

        requireView().findViewById<TextInputLayout>(R.id.email_field).isErrorEnabled = false

        return true
    }

    /**
     * Sets the message before turning error display on; the validators turn it off again once the
     * field passes.
     */
    private fun showError(message: String, inputLayout: TextInputLayout) {
        inputLayout.error = message
        inputLayout.isErrorEnabled = true
    }

    companion object {

        const val USER_SAVE = "USER_SAVE"

        /**
         * Builds the dialog with an empty arguments Bundle; nothing in this class reads the
         * arguments.
         */
        fun newInstance(): UserBottomDialog {
            val args = Bundle()
            val fragment = UserBottomDialog()
            fragment.arguments = args
            return fragment
        }
    }

}
