/*
 * Shows one gift certificate template for a company and lets the user pick a denomination before
 * moving on to choosing a recipient. The company and certificate id arrive as fragment arguments,
 * and the template is requested from the view model when the view is created without one. Once
 * setTemplateData has stored a template, showContent fills the screen. For priceType 1 that is a
 * list of fixed price tiers; otherwise it is a free-amount input checked against the selected
 * tier's range. The continue button and the toolbar menu item both run the auth check and then
 * continueEvent, which uses the state these steps leave behind.
 */
package ru.garnetix.fragment.certificates.template

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.fragment.certificates.chooseRecipient.ChooseRecipientFragment
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.entity.CertificateTemplateForm
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.TemplatePrice
import ru.garnetix.util.GarnetixUtils

class CertificateTemplateFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener,
    CertificateTemplateMvpView {

    var company: Company? = null
    /**
     * Set only by setTemplateData; while it is null, showContent draws nothing and onViewCreated
     * requests the template.
     */
    var certificateTemplate: CertificateTemplateForm? = null
    /**
     * The price tier in use: the tier tapped in the list, or the first tier picked by showContent
     * after fresh data arrives.
     */
    var templatePrice: TemplatePrice? = null
    private var certificateId: Int = 0
    /**
     * True from setTemplateData until onPause; while true, showContent resets templatePrice to the
     * first tier and initPricesList passes true to the adapter.
     */
    private var isChanged = false
    /**
     * Written only by the price input watcher and read by continueEvent, so it stays false until
     * the user types an in-range amount.
     */
    private var isValidPrice = false
    /**
     * The template's uiPrice, captured in setTemplateData for priceType 2 and put back into
     * tv_price when the typed amount is out of range.
     */
    private var pricePicked: String? = null

    /**
     * Tapping a background makes it the template's default and reloads the preview, which also
     * refreshes this adapter's list.
     */
    private val certificateBackgroundsAdapter by lazy {
        CertificateBackgroundsAdapter(object : CertificateBackgroundsAdapter.CertificateItemClickListener {
            override fun onDefaultBackgroundChanged(item: CertificateTemplateForm.BackgroundCertificate) {
                certificateTemplate?.backgrounds?.default = item
                setBackgroundCertificate(item.imageUrl)
            }
        })
    }

    /**
     * Tapping a tier shows its uiPrice with the company currency and stores priceFrom, cut to a
     * whole number, as the template price; for example, priceFrom 1500.0 becomes "1500".
     */
    private val certificateTemplatePricesAdapter by lazy {
        CertificateTemplatePricesAdapter(object : CertificateTemplatePricesAdapter.PriceItemClickListener {
            override fun onDefaultBackgroundChanged(item: TemplatePrice) {
                templatePrice = item
                requireView().findViewById<TextView>(R.id.tv_price).text =
                    "${templatePrice?.uiPrice} ${company?.currency?.abbr}"
                certificateTemplate?.price = templatePrice?.priceFrom?.toInt().toString()
            }
        })
    }

    override val viewModel by lazy {
        ViewModelProvider(this).get(CertificateTemplateViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Missing arguments leave company null, and onViewCreated then requests the template with
        // company id 0.
        company = arguments?.getParcelableExtra(ARG_BEAUTY_SHOP, Company::class.java)
        certificateId = arguments?.getInt(ARG_CERTIFICATE_ID) ?: 0
    }

    override fun onResume() {
        super.onResume()
        // When a template is already held, for example on return from a later screen, the content
        // and background preview are rebuilt from it. A null image url is still passed on, because
        // the call uses let rather than ?.let.
        if (certificateTemplate != null) {
            showContent()
            certificateTemplate?.backgrounds?.default?.imageUrl.let { setBackgroundCertificate(it) }
        }
        context.setCurrentTitle(R.string.title_denomination)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_certificate_template, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rv_certificates_background)?.adapter =
            certificateBackgroundsAdapter
        setListeners()
        if (certificateTemplate == null) {
            // The request runs only when no template is held, so views recreated by navigation
            // reuse the data already loaded.
            viewModel.getTemplate(company?.id ?: 0, certificateId)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Menu clicks are taken through the host's toolbar listener rather than
        // onOptionsItemSelected.
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.continue_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (!GarnetixUtils.checkAuth(childFragmentManager))
            // Both paths return false after handling the click.
            return false

        continueEvent()
        return false
    }

    private fun setListeners() {

        requireView().findViewById<TextView>(R.id.btn_continue).setOnClickListener {
            if (!GarnetixUtils.checkAuth(childFragmentManager))
                return@setOnClickListener

            continueEvent()
        }
        requireView().findViewById<EditText>(R.id.tv_input_price)
            .setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // While the amount field has focus, the window stops resizing for the
                    // keyboard; nothing here restores the previous mode.
                    activity?.window?.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                    )
                }
            }
        requireView().findViewById<EditText>(R.id.tv_input_price).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(currentPrice: Editable?) {
                    // Empty text or no selected price hides the discount line and clears
                    // isValidPrice.
                    if (templatePrice != null && currentPrice.toString() != "") {
                        requireView().findViewById<TextView>(R.id.tv_price_discount).visibility =
                            View.VISIBLE
                        // The range check is inclusive on both ends. With priceFrom 1000 and
                        // maxPrice 5000, "3000" shows the discounted amount and becomes the
                        // template price, while "500" shows the warning text and restores
                        // pricePicked.
                        if (currentPrice.toString()
                                .toDouble() >= templatePrice!!.priceFrom && currentPrice.toString()
                                .toDouble() <= templatePrice!!.maxPrice
                        ) {
                            // The discounted amount is truncated to a whole number before display.
                            requireView().findViewById<TextView>(R.id.tv_price_discount).text =
                                templatePrice!!.getPriceWithDiscount(currentPrice.toString())
                                    .toInt().toString()
                            certificateTemplate?.price = currentPrice.toString()
                            requireView().findViewById<TextView>(R.id.tv_price).text =
                                "${certificateTemplate?.uiPrice}"
                            isValidPrice = true
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_price).text =
                                pricePicked.toString()
                            requireView().findViewById<TextView>(R.id.tv_price_discount)
                                .setText(R.string.text_certificate_template_warning_input)
                            isValidPrice = false
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_price_discount).visibility =
                            View.INVISIBLE
                        isValidPrice = false
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
    }

    private fun continueEvent() {
        // Only priceType 2 requires a valid typed amount. Other types go straight on with the
        // selected tier's id, the raw input text and the tier's priceWithDiscount.
        if (certificateTemplate?.priceType != null && certificateTemplate!!.priceType == 2 && !isValidPrice)
            Garnetix.showToast(R.string.title_denomination_attention)
        else {
            parent.replaceFragment(
                ChooseRecipientFragment.newInstance(
                    company, certificateTemplate, templatePrice?.id, requireView().findViewById<EditText>(R.id.tv_input_price).text.toString(), templatePrice?.priceWithDiscount
                )
            )
        }
    }

    override fun setBackgroundCertificate(url: String?) {

        // The preview is center-cropped, and the placeholder drawable shows until the image loads.
        val options = RequestOptions().apply(RequestOptions.centerCropTransform())
            .placeholder(R.drawable.background_item_clicked_white)

        requireView().findViewById<ImageView>(R.id.iv_certificate_background)
            ?.let { Glide.with(requireContext()).load(url).apply(options).into(it) }

        // The background list is reset on every preview change so the adapter reflects the current
        // default; a template without backgrounds gives an empty list.
        certificateBackgroundsAdapter.setItems(
            certificateTemplate?.backgrounds?.list ?: ArrayList()
        )
    }


    private fun initPricesList() {
        // Both branches are identical except that the adapter's second argument equals isChanged.
        if (isChanged)
            certificateTemplatePricesAdapter.setItems(
                certificateTemplate?.prices,
                true,
                certificateTemplate?.currency?.abbr
            )
        else
            certificateTemplatePricesAdapter.setItems(
                certificateTemplate?.prices,
                false,
                certificateTemplate?.currency?.abbr
            )
        requireView().findViewById<RecyclerView>(R.id.rv_denomination_list)?.adapter =
            certificateTemplatePricesAdapter
    }

    override fun showContent() {
        // Freshly loaded template data selects its first price
        if (isChanged) {
            if (certificateTemplate?.prices?.isNotEmpty() == true) {
                templatePrice = certificateTemplate?.prices?.get(0)
            }
        }
        // Without a selected tier nothing is rendered, which includes a template whose prices list
        // is empty.
        if (certificateTemplate != null && templatePrice != null) {
            requireView().findViewById<TextView>(R.id.tv_title_used_for)?.let {
                it.text =
                    "${Garnetix.getStr(R.string.text_certificate_template_used_for)} ${certificateTemplate?.uiUsedFor?.lowercase()}"
            }
            requireView().findViewById<TextView>(R.id.tv_time_period)?.let {
                it.text = certificateTemplate?.uiDateTo
            }
            // priceType 1 means choosing from the tier list; any other value hides the list and
            // shows the free-amount input with the currency abbreviation.
            if (certificateTemplate?.priceType == 1) {
                requireView().findViewById<TextView>(R.id.tv_price)?.let {
                    it.text = "${templatePrice?.uiPrice} ${company?.currency?.abbr}"
                }
                // Same conversion as a tier tap, so the template price is set even if the user
                // never taps a tier.
                certificateTemplate?.price = templatePrice?.priceFrom?.toInt().toString()
                requireView().findViewById<CardView>(R.id.cv_input_denomination)?.visibility =
                    View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_denomination_list)?.visibility =
                    View.VISIBLE
                initPricesList()
            } else {
                requireView().findViewById<TextView>(R.id.tv_price)?.let {
                    it.text = "${certificateTemplate?.uiPrice}"
                }
                requireView().findViewById<CardView>(R.id.cv_input_denomination)?.visibility =
                    View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_denomination_list)?.visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.iv_currency)?.let {
                    it.text = certificateTemplate?.currency?.abbr
                }
            }

            // The badge is hidden only when discountPercent is exactly 0.0, and its tint comes
            // from the tier's color resource.
            requireView().findViewById<TextView>(R.id.discount_value).visibility =
                if (templatePrice?.discountPercent != 0.0) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.discount_value).backgroundTintList =
                requireView().findViewById<TextView>(R.id.discount_value).resources.getColorStateList(
                    templatePrice!!.color
                )
            requireView().findViewById<TextView>(R.id.discount_value).text =
                templatePrice?.discount
            requireView().findViewById<EditText>(R.id.tv_input_price).hint =
                certificateTemplate?.uiPrice

            // One showText result switches all five text and overlay views together.
            requireView().findViewById<TextView>(R.id.tv_title_used_for).visibility =
                if (certificateTemplate?.showText() == true) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.tv_title_template).visibility =
                if (certificateTemplate?.showText() == true) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.tv_price).visibility =
                if (certificateTemplate?.showText() == true) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.tv_time_period).visibility =
                if (certificateTemplate?.showText() == true) View.VISIBLE else View.GONE
            requireView().findViewById<ImageView>(R.id.ivDark).visibility =
                if (certificateTemplate?.showText() == true) View.VISIBLE else View.GONE

        }
    }

    override fun setTemplateData(template: CertificateTemplateForm) {
        // The currency is taken from the company, so a null company leaves the template without
        // one.
        template.currency = company?.currency
        certificateTemplate = template
        if (template.priceType == 2)
            pricePicked = certificateTemplate?.uiPrice.toString()
        isChanged = true
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag makes the first-tier reset in showContent happen only for newly
        // delivered data.
        isChanged = false
    }

    companion object {

        private const val ARG_BEAUTY_SHOP = "beauty_shop"
        private const val ARG_CERTIFICATE_ID = "certificate_id"

        @JvmStatic
        fun newInstance(company: Company?, itemId: Int): CertificateTemplateFragment {
            val args = Bundle()
            args.putParcelable(ARG_BEAUTY_SHOP, company)
            args.putInt(ARG_CERTIFICATE_ID, itemId)
            val fragment = CertificateTemplateFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
