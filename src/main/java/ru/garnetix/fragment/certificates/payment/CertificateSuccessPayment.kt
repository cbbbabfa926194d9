/*
 * Shows the confirmation screen after a certificate payment succeeds. onCreate reads the recipient
 * email and company from the arguments that newInstance writes. onViewCreated then wires the ready
 * button and shows the email in bold after a fixed prefix. Pressing the button replaces this
 * screen with the company screen, and the press is ignored when no company was passed.
 */
package ru.garnetix.fragment.certificates.payment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.fragment.CompanyFragmentV2
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Company

class CertificateSuccessPayment : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private var email: String? = null
    private var company: Company? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        email = arguments?.getString("email")
        company = arguments?.getParcelable("beauty_shop")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.fragment_successful_certificate_payment,
            container,
            false
        )
    }

    override fun onResume() {
        super.onResume()
        // The title is set on every resume rather than once, so it comes back each time the screen
        // becomes visible again.
        context!!.setCurrentTitle(Garnetix.getStr(R.string.confirmation))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both helpers call requireView(), so they can only run once the view exists, as here, and
        // not in onCreate.
        setListeners()
        showContent()
    }

    private fun setListeners() {
        requireView().findViewById<TextView>(R.id.btn_ready).setOnClickListener {
            // With no company the tap does nothing.
            company?.let {
                parent.replaceFragment(CompanyFragmentV2.newInstance(it.id, it.companyName))
            }
        }
    }

    private fun showContent() {
        val firstStr = Garnetix.getStr(R.string.text_certificate_email)
        val sb = SpannableStringBuilder(firstStr + email)
        val bss = StyleSpan(Typeface.BOLD)
        // The bold span starts where the prefix ends and runs to the end of the whole text. For
        // example, a 20-character prefix and a 14-character email make indices 20 to 34 bold.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from being bolded.
        sb.setSpan(bss, firstStr.length, (firstStr + email).length , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        requireView().findViewById<TextView>(R.id.tv_payment_email).text = sb
    }

    companion object {

        /**
         * The keys "email" and "beauty_shop" written here are the ones onCreate reads back.
         */
        fun newInstance(company: Company, email: String?): CertificateSuccessPayment {
            val args = Bundle().apply {
                putString("email", email)
                putParcelable("beauty_shop", company)
            }

            return CertificateSuccessPayment().apply {
                arguments = args
            }
        }

    }

}
