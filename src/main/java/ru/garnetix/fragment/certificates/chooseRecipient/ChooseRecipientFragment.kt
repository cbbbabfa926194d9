/*
 * Collects the recipient email for a gift certificate and then passes the whole order on to the
 * payment step. newInstance packs the company, template and price strings into arguments, and
 * onCreate unpacks them into fields. onResume rebuilds the certificate preview from the template.
 * The continue button and the toolbar menu item both call continueEvent, which checks the email
 * and replaces this fragment with PaymentCertificateFragment. The typed email is saved into a
 * field on pause, because the next resume writes that field back into the input.
 */
package ru.garnetix.fragment.certificates.chooseRecipient

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.fragment.certificates.payment.PaymentCertificateFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.entity.CertificateTemplateForm
import ru.garnetix.migration.entity.Company
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.FormatUtils
import java.util.Locale

class ChooseRecipientFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener, BaseView {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private var company: Company? = null
    private var certificateId: Int? = null
    private var isFixedPrice = false
    private var price: String? = null
    private var certificateTemplate: CertificateTemplateForm? = null
    private var background : String? = null
    private var priceIdValue: String? = null

    /**
     * Starts as the stored user email, or an empty string when preferences or the stored email are
     * null; onPause later overwrites it with whatever was typed.
     */
    private var email: String = Preferences.getInstance()?.userEmail ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        company = arguments?.getParcelableExtra("beauty_shop", Company::class.java)
        certificateTemplate = arguments?.getParcelableExtra("certificate", CertificateTemplateForm::class.java)
        certificateId = certificateTemplate?.templateId
        background= certificateTemplate?.backgrounds?.default?.getImageUrl()
        // The argument key is picked by the price_value string. An empty price_value reads
        // "price_id", which newInstance fills from priceWithDiscount; any other value, including
        // null, reads price_value itself. Example: price_value "" and price_id "900" give price
        // "900".
        price = arguments?.getString(
            if (arguments?.getString("price_value") == ""){
                "price_id"
            } else {
                "price_value"
            }
        )
        priceIdValue = arguments?.getString("price_id_value")
        // True only when price_value is exactly the empty string, so a missing price_value counts
        // as not fixed.
        isFixedPrice = arguments?.getString("price_value") == ""

    }

    override fun onResume() {
        super.onResume()
        // init runs on every resume, not just the first, and it resets the input to the email
        // field; that is why onPause saves the typed text. With no template argument, the preview
        // views keep their layout defaults.
        if (certificateTemplate!=null) {
            init()
        }
        context.setCurrentTitle(Garnetix.getStr(R.string.title_contact_details))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The listener is set on the activity's toolbar, so taps on continue_menu items arrive in
        // onMenuItemClick.
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.continue_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_certificate_contact_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
    }

    private fun setListeners() {

        // On focus the activity window's soft input mode becomes ADJUST_NOTHING, so the keyboard
        // opening does not resize the layout. Nothing here restores the previous mode.
        requireView().findViewById<EditText>(R.id.tv_input_inbox).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING) }

        requireView().findViewById<TextView>(R.id.tv_use_link).setOnClickListener {
            Log.d("mytag", javaClass.name + " tv_use_link")
        }

        requireView().findViewById<TextView>(R.id.bttn_continue).setOnClickListener {
            continueEvent()

        }
    }

    private fun setCertificateBg(){
        val options = RequestOptions()
            .apply(RequestOptions.centerCropTransform())
            .placeholder(R.drawable.background_item_clicked_white)
        Glide.with(requireContext()).load(background).apply(options).into(requireView().findViewById<ImageView>(R.id.iv_certificate_background))
    }

    private fun continueEvent(){
        // The empty check uses the raw text, but the pattern is matched against the trimmed text.
        // Whitespace-only input therefore passes the first test and reaches the pattern as "". The
        // trimmed address is what goes to the payment screen.
        if (requireView().findViewById<EditText>(R.id.tv_input_inbox).text.toString() != "" && isValidEmail(
                requireView().findViewById<EditText>(R.id.tv_input_inbox).text.toString().trim())) {
            parent.replaceFragment(
                PaymentCertificateFragment.newInstance(
                    company, certificateId, isFixedPrice, price, certificateTemplate,
                    requireView().findViewById<EditText>(R.id.tv_input_inbox)?.text.toString().trim(),
                    priceIdValue
                )
            )
        } else {
            Garnetix.showToastWithCenterdText(Garnetix.getStr(R.string.title_contact_details_attention))
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        continueEvent()
        // Returning false tells the toolbar the click was not consumed, even though continueEvent
        // has already run.
        return false
    }

    private fun init(){
        setCertificateBg()
        val usedFor = Garnetix.getStr(R.string.text_certificate_template_used_for)
        val uiUsedFor = certificateTemplate?.uiUsedFor?.lowercase(Locale.getDefault())
        // The label is the localized prefix, a space, and the template's usage text lowercased
        // with the default locale.
        requireView().findViewById<TextView>(R.id.tv_title_used_for).text = "$usedFor $uiUsedFor"
        requireView().findViewById<TextView>(R.id.tv_price).text = certificateTemplate?.uiPrice.toString()
        requireView().findViewById<TextView>(R.id.tv_time_period).text = certificateTemplate?.uiDateTo

        // The five preview text and overlay views share one visibility from showText(). A null
        // template hides them all through the false fallback.
        requireView().findViewById<View>(R.id.tv_title_used_for).isVisible = certificateTemplate?.showText() ?: false
        requireView().findViewById<View>(R.id.tv_title_template).isVisible = certificateTemplate?.showText() ?: false
        requireView().findViewById<View>(R.id.tv_price).isVisible = certificateTemplate?.showText() ?: false
        requireView().findViewById<View>(R.id.tv_time_period).isVisible = certificateTemplate?.showText() ?: false
        requireView().findViewById<View>(R.id.ivDark).isVisible = certificateTemplate?.showText() ?: false

        requireView().findViewById<EditText>(R.id.tv_input_inbox).setText(email)
        //text discount value
        val prices = certificateTemplate?.prices?.get(0)
        // The discount badge uses only the first price entry, so the template must have at least
        // one price. The badge is hidden only when discountPercent is exactly 0.0, and color is
        // read as a color resource id.
        requireView().findViewById<TextView>(R.id.discount_value).apply {
            isVisible = prices?.discountPercent != 0.0
            backgroundTintList = resources.getColorStateList(prices!!.color)
            text = prices.discount
        }
    }

    private fun isValidEmail(email: String): Boolean {
        // matches() requires the whole string to fit the pattern, not just a substring of it.
        return FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(email).matches()
    }

    override fun onPause() {
        super.onPause()
        // The untrimmed text is stored here, so leading or trailing spaces come back into the
        // input on the next resume.
        email = requireView().findViewById<EditText>(R.id.tv_input_inbox).text.toString()
    }

    companion object {

        /**
         * beautyShopView must not be null because of the !! below. The keys cross over:
         * priceWithDiscount goes under "price_id", price under "price_value" and priceId under
         * "price_id_value", which is the layout onCreate reads back.
         */
        fun newInstance(
            beautyShopView: Company?, form: CertificateTemplateForm?,
            priceWithDiscount: String?,
            price: String, priceId: String?
        ): ChooseRecipientFragment {
            val args = Bundle().apply {
                putParcelable("beauty_shop", beautyShopView!!)
                putParcelable("certificate", form)
                putString("price_id",priceWithDiscount)
                putString("price_value",price)
                putString("price_id_value", priceId)
            }
            return ChooseRecipientFragment().apply { arguments = args }
        }
    }
}
