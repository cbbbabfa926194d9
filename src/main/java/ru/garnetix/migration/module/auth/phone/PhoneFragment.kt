/*
 * Handles the phone-number step of sign-up or sign-in. The optional "CODE" argument is copied into
 * the view model in onCreate. On every resume, the title, toolbar, status bar and form are
 * recolored for the current theme. Continue passes the typed number to SmsAcceptDialog as a child
 * dialog. When a result with that dialog's request code arrives, the number is read again from the
 * field and checked by the view model, which calls showConfirmFragment to replace this screen.
 */
package ru.garnetix.migration.module.auth.phone

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.MobileCode
import ru.garnetix.migration.module.auth.ConfirmPhoneFragment
import ru.garnetix.migration.module.auth.SmsAcceptDialog
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.view.PhoneField

/**
 * Phone entry step. Continue opens SmsAcceptDialog, a result with request code OK_RESULT runs the
 * registration check, and success opens ConfirmPhoneFragment.
 */
class PhoneFragment: BaseAppFragment(), PhoneVmView {

    override val viewModel: PhoneViewModel by lazy {
        // Scoped to this fragment, so the same view model and its code survive until the fragment
        // is destroyed for good.
        ViewModelProvider(this)[PhoneViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()

        val title = getString(R.string.phone)
        context.setCurrentTitle(title)

        // Done in onResume because it needs both the view and the activity; running on every
        // resume picks up a theme switch made elsewhere.
        initColors()

        // Reports a screen view to analytics on each resume, not only the first time.
        AnalyticsHelper.sendView("Регистрация/Авторизация ввод номера телефона", this)
    }

    private fun initColors() {
        if (RepositoryImpl.getInstance().isDarkTheme) {
            context.setToolbarBackground(R.color.black)
            context.setStatusBarColor(Garnetix.getClr(R.color.black))
            context.toolbar.setTitleTextColor(Garnetix.getClr(R.color.white))
            context.setStatusBarDark()
            requireView().findViewById<LinearLayout>(R.id.root).setBackgroundColor(Garnetix.getClr(R.color.black))
            requireView().findViewById<TextView>(R.id.description).setTextColor(Garnetix.getClr(R.color.white))
            // The continue button is blue in both themes; only the toolbar, status bar, background
            // and text colors differ.
            requireView().findViewById<TextView>(R.id.btn_continue).setBackgroundColor(Garnetix.getClr(R.color.blue))
        } else {
            context.setToolbarBackground(R.color.gray_7)
            context.setStatusBarColor(Garnetix.getClr(R.color.gray_7))
            context.toolbar.setTitleTextColor(Garnetix.getClr(R.color.black))
            context.setStatusBarLight()
            requireView().findViewById<LinearLayout>(R.id.root).setBackgroundColor(Garnetix.getClr(R.color.gray_7))
            requireView().findViewById<TextView>(R.id.description).setTextColor(Garnetix.getClr(R.color.black))
            requireView().findViewById<TextView>(R.id.btn_continue).setBackgroundColor(Garnetix.getClr(R.color.blue))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_auth_phone, container, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // May be null when newInstance got null; the view model keeps it and passes it on to
        // ConfirmPhoneFragment.
        viewModel.code = arguments?.getString("CODE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The country list and the field label are hidden; the user only types the number.
        requireView().findViewById<PhoneField>(R.id.view_phone).setShowCountries(false)
        requireView().findViewById<PhoneField>(R.id.view_phone).hideLabel(true)
        requireView().findViewById<TextView>(R.id.btn_continue).setOnClickListener {
            // Read at click time and handed to the dialog as its "phone" argument.
            val phone = requireView().findViewById<PhoneField>(R.id.view_phone).phone
            showDialog(phone)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code OK_RESULT is handled. The result code and data are not checked, so the
        // check runs for any result.
        if (requestCode == SmsAcceptDialog.OK_RESULT) {
            val phone = requireView().findViewById<PhoneField>(R.id.view_phone).phone
            viewModel.checkRegistration(phone)
        }
    }


    override fun updateView(codes: List<MobileCode>) {
        // Called from the view model's init once mobile codes load; the field rebuilds its own
        // adapter.
        requireView().findViewById<PhoneField>(R.id.view_phone)?.setupAdapter()
    }

    override fun showDialog(phone: String) {
        val dialog = SmsAcceptDialog()
        val b = Bundle()
        b.putString("phone", phone)
        dialog.arguments = b
        // Shown through childFragmentManager, which ties the dialog to this fragment; tag
        // "SmsAcceptDialog".
        dialog.show(childFragmentManager, "SmsAcceptDialog")
    }


    override fun showConfirmFragment(phone: String, code: String?) {
        // The number comes from the field again; the safe call makes it null if the field is not
        // found.
        val phoneField = requireView()
            .findViewById<PhoneField>(R.id.view_phone)
            ?.phone
        // Opens confirmation in "social-link" mode with the number and the stored code.
        context.replaceFragment(ConfirmPhoneFragment.newInstance("social-link",
            phoneField,
            code))
    }

    companion object {
        fun newInstance(code: String?): PhoneFragment {
            val b = Bundle()
            // A null code is stored as null and read back as null in onCreate.
            b.putString("CODE", code)
            val f = PhoneFragment()
            f.arguments = b
            return f
        }

    }

}
