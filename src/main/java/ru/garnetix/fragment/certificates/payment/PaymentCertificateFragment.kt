/*
 * Confirmation screen shown before paying for a gift certificate. onCreate reads the company,
 * certificate template, price data and recipient email from the arguments. onViewCreated binds the
 * pay button and fills the header, the certificate preview and the price rows. The pay button and
 * the toolbar menu item both call certificatePay, which hands the collected values to the view
 * model. The view model answers through openWebViewFragment, which opens the payment page. A
 * successful payment moves on to the success screen, while a failed one sets failedPay so the
 * warning card appears on the next resume.
 */
package ru.garnetix.fragment.certificates.payment

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.fragment.multientry.prepayment.PaymentFragment
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.CertificateTemplateForm
import ru.garnetix.migration.entity.Company

class PaymentCertificateFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener, PaymentCertificateView {

    override val viewModel: PaymentCertificateViewModel by lazy {
        ViewModelProvider(this).get(PaymentCertificateViewModel::class.java)
    }

    /**
     * Set in onCreate from the "beauty_shop" argument. The !! there throws when that argument is
     * missing, so later code uses company without checks.
     */
    private lateinit var company: Company
    private var price: String? = null
    private var background: String? = null
    private var email: String? = null
    /**
     * When true, the price rows show priceIdValue instead of the entered and discounted prices.
     */
    private var isFixedPrice: Boolean = false
    private var certificateTemplate: CertificateTemplateForm? = null
    /**
     * Discounted price computed in showContent from the first template price entry.
     */
    private var priceValue: String? = null
    private var priceIdValue: String? = null
    private var failedPay: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        company = arguments?.getParcelable<Company>("beauty_shop")!!
        isFixedPrice = arguments?.getBoolean("price_fixed") ?: false
        price = arguments?.getString("price_certificate")

        certificateTemplate = arguments?.getParcelable("certificate")
        // Null when the template or its default background is missing.
        background = certificateTemplate?.backgrounds?.default?.imageUrl

        email = arguments?.getString("recipient_email")
        priceIdValue =  arguments?.getString("price_id_value")
    }

    override fun onResume() {
        super.onResume()
        // The warning is shown only after a failed payment attempt
        if (failedPay) {
            requireView().findViewById<CardView>(R.id.cv_warning)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.cv_warning)?.visibility = View.GONE
        }

        context!!.setCurrentTitle(Garnetix.getStr(R.string.confirmation))
        // Hides the soft keyboard on each resume. The cast requires the host context to be an
        // Activity.
        Garnetix.hideKeyboard(context as Activity)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Routes toolbar menu clicks to onMenuItemClick, so the continue item starts the same
        // payment call as the pay button.
        context!!.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.continue_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_transition_payment_certificate,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()
        showContent()
    }

    private fun setListeners() {
        requireView().findViewById<TextView>(R.id.btn_pay).setOnClickListener {
            certificatePay()
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        certificatePay()
        return false
    }

    /**
     * Loads the background URL center-cropped into the preview image, with a placeholder drawable
     * shown until it loads.
     */
    private fun setCertificateBg() {
        val options = RequestOptions()
            .transform(CenterCrop())
            .placeholder(R.drawable.background_item_clicked_white)

        Glide
            .with(requireContext())
            .load(background)
            .apply(options)
            .into(requireView().findViewById<ImageView>(R.id.iv_list_item))
    }

    override fun showContent() {
        //Set header
        val firstStr = Garnetix.getStr(R.string.text_certificate_payment_first_part)
        val secondStr = Garnetix.getStr(R.string.text_certificate_payment_second_part)
        val companyTitle = company.companyName

        // Header text is the first part, a space, the company name, then the second part with no
        // space before it.
        val sb = SpannableStringBuilder("$firstStr $companyTitle$secondStr")
        val bss = StyleSpan(Typeface.BOLD)
        val currencyAbr = company.currency?.abbr
        // Bold runs from the end of firstStr to the end of the company name, so it covers the
        // space and the name. For example, a 10-character first part and the name "Rose" make
        // indices 10 to 15 bold.
        sb.setSpan(bss, firstStr.length, "$firstStr $companyTitle".length , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        requireView().findViewById<TextView>(R.id.tv_description_payment).text = sb

        //Set certificate view
        requireView().findViewById<TextView>(R.id.tv_list_item_used_for).text = "${Garnetix.getStr(R.string.text_certificate_template_used_for)} ${certificateTemplate?.getUIUsedFor()?.toLowerCase()}"
        requireView().findViewById<TextView>(R.id.tv_list_item_price).text = certificateTemplate?.getUIPrice().toString()
        requireView().findViewById<TextView>(R.id.tv_list_item_duration).text = certificateTemplate?.getUIDateTo()
        // showText() decides whether the overlay title, the price, duration and usage rows and the
        // dark layer are visible. With no template, all of them are hidden.
        requireView().findViewById<TextView>(R.id.title_list_item).visibility =  if (certificateTemplate?.showText() == true) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tv_list_item_price).visibility =  if (certificateTemplate?.showText() == true) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tv_list_item_duration).visibility =  if (certificateTemplate?.showText() == true) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tv_list_item_used_for).visibility =  if (certificateTemplate?.showText() == true) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.ivDark).visibility =  if (certificateTemplate?.showText() == true) View.VISIBLE else View.GONE

        // Applies the first price entry's discount to the entered price, and toInt() drops any
        // fraction. For example, a discounted 1499.9 is shown as 1499. This line throws if the
        // price, the template, its price list or the result is null, and an empty price list
        // throws as well.
        priceValue = certificateTemplate?.getPrices()?.get(0)?.getPriceWithDiscount(price!!)?.toInt()!!.toString()

        //Set price
        if(!isFixedPrice) {
            // Open amount: the main row shows the entered price, and the count and final rows show
            // the discounted priceValue. Each is followed by the company currency abbreviation.
            requireView().findViewById<TextView>(R.id.tv_price_main).text = "$price $currencyAbr"
            requireView().findViewById<TextView>(R.id.tv_price_count).text = "$priceValue $currencyAbr"
            requireView().findViewById<TextView>(R.id.tv_price_final).text = "$priceValue $currencyAbr"

        } else {

            // Fixed price: all three rows show priceIdValue as passed in, with no discount
            // applied.
            requireView().findViewById<TextView>(R.id.tv_price_main).text = "$priceIdValue $currencyAbr"
            requireView().findViewById<TextView>(R.id.tv_price_count).text = "$priceIdValue $currencyAbr"
            requireView().findViewById<TextView>(R.id.tv_price_final).text = "$priceIdValue $currencyAbr"

        }

        setCertificateBg()
    }

    /**
     * Called by the view model with the payment page URL. The PaymentFragment callback decides
     * where the flow goes next.
     */
    override fun openWebViewFragment(url: String) {
        parent.replaceFragment(
            PaymentFragment.newInstance(url, object : PaymentFragment.Callback {
                override fun onSuccessPay() {
                    // The success screen receives the company and recipient email that this
                    // fragment read in onCreate.
                    parent.replaceFragment(CertificateSuccessPayment.newInstance(company = company, email = email))
                }

                override fun onFailurePay() {
                    // Only the flag is set here; the warning card is shown the next time onResume
                    // runs.
                    failedPay = true
                }
            })
        )
    }

    private fun certificatePay() {
        // Throws if the email, the default background id or the price is missing. The request
        // carries the background id, not the image URL used for the preview.
        viewModel.moveToPayment(
            email!!, certificateTemplate?.backgrounds?.default?.id!!, price!!, isFixedPrice, certificateTemplate?.getTemplateId().toString(), company.id.toString()
        )
    }

    companion object {
        /**
         * Stores the arguments under the keys onCreate reads. A null certificateId is stored as 0,
         * and the toString parameter is the recipient email saved under "recipient_email".
         */
        fun newInstance(
            company: Company?,
            certificateId: Int?,
            isFixedPrice: Boolean,
            price: String?,
            certificateTemplate: CertificateTemplateForm?,
            toString: String,
            priceIdValue: String?
        ): PaymentCertificateFragment {
            val args = Bundle().apply {
                putParcelable("beauty_shop", company)
                putInt("certificate_id", certificateId ?: 0)
                putBoolean("price_fixed", isFixedPrice)
                putString("price_certificate", price)
                putString("background_id", certificateTemplate?.backgrounds?.default?.id)
                putString("recipient_email", toString)
                putParcelable("certificate", certificateTemplate)
                putString("price_id_value", priceIdValue)
            }
            return PaymentCertificateFragment().apply {
                arguments = args
            }
        }
    }
}
