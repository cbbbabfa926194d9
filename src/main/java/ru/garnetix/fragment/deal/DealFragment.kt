/*
 * Shows a single deal: the id comes from the fragment arguments, the deal is loaded through the
 * view model's repository when none is held yet, and setupViews then fills the layout. The layout
 * holds the name, an image pager with a dot indicator, the description, the value, the end date,
 * the view count and a company block. The company, services and description buttons hand other
 * fragments to the parent, and the record button starts an entry activity for a result. The
 * toolbar menu shares the deal link, and setupWidgets attaches both adapters before any data
 * reaches them.
 */
package ru.garnetix.fragment.deal

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import io.reactivex.functions.Consumer

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.IndicatorAdapter
import ru.garnetix.adapter.discount.DiscountImagesAdapter
import ru.garnetix.fragment.TextFragment
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Deal
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.GarnetixUtils

class DealFragment : BaseAppFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {

    /**
     * Falls back to 0 when no argument was passed, and is sent unchanged to apiLoadDeal.
     */
    private var discountId: Int = 0
    /**
     * Stays null until the first successful load; once set, a recreated view renders from it
     * instead of querying again.
     */
    private var discount: Deal? = null

    /**
     * Lazy, so the page listener and the dots list share one instance for the life of the
     * fragment.
     */
    private val indicatorAdapter: IndicatorAdapter by lazy {
        IndicatorAdapter()
    }
    private val adapter: DiscountImagesAdapter by lazy {
        DiscountImagesAdapter()
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }


    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title comes back after returning from a fragment that
        // replaced this one.
        context.setCurrentTitle(Garnetix.getStr(R.string.discount))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_discount, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The handler ignores the item id, so any item on the host toolbar triggers the share.
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.discount_menu, menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent from onCreate, so recreating only the view does not send it again.
        AnalyticsHelper.sendView("Акция", this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        discountId = arguments?.getInt(DISCOUNT_ID) ?: 0

        this.requireView().findViewById<TextView>(R.id.record_button)?.setOnClickListener(this)
        this.requireView().findViewById<RelativeLayout>(R.id.company_button)?.setOnClickListener(this)
        this.requireView().findViewById<RelativeLayout>(R.id.services_button)?.setOnClickListener(this)
        this.requireView().findViewById<RelativeLayout>(R.id.description_button)?.setOnClickListener(this)

        // startCompany would open another CompanyWrapper, so the button is hidden when that
        // wrapper is already the parent.
        if (this.parent is CompanyWrapper) this.requireView().findViewById<RelativeLayout>(R.id.company_button)?.visibility = View.GONE

        setupWidgets()
        // A held deal is shown at once, with no progress bar and no request.
        if (discount == null) queryDiscountInfo()
        else setupViews(discount!!)
    }

    private fun setupWidgets() {
        this.requireView().findViewById<ViewPager>(R.id.discount_pager)?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Keeps the highlighted dot in step with swipes on the pager.
                indicatorAdapter.setSelectedPosition(position)
            }
        })
        this.requireView().findViewById<ViewPager>(R.id.discount_pager)?.adapter = adapter
        this.requireView().findViewById<RecyclerView>(R.id.pager_dots)?.adapter = indicatorAdapter
    }

    private fun setupViews(discount: Deal) {
        this.requireView().findViewById<ScrollView>(R.id.discount_layout)?.visibility = View.VISIBLE
        this.requireView().findViewById<TextView>(R.id.name)?.text = this.discount?.name
        // The icon comes first, then the gallery. An icon plus two gallery images gives three
        // pages with dots shown, while an icon alone gives one page with the dots hidden.
        val images = ArrayList<String>()
        discount.icon?.let { images.add(it) }
        discount.gallery?.let { images.addAll(it) }
        adapter.setImages(images)
        this.requireView().findViewById<RecyclerView>(R.id.pager_dots)?.visibility = if (images.size > 1) View.VISIBLE else View.GONE
        indicatorAdapter.setSize(images.size)
        this.requireView().findViewById<TextView>(R.id.tvDescription)?.text = discount.description
        this.requireView().findViewById<TextView>(R.id.discount_value)?.text = this.discount?.discountValue
        // colorRes is a color resource id, resolved here into a tint list for the value badge.
        this.requireView().findViewById<TextView>(R.id.discount_value)?.backgroundTintList = requireView().findViewById<TextView>(R.id.discount_value).resources.getColorStateList(discount.colorRes)

        setupDiscountDetails()
        setupCompany()
    }

    private fun setupDiscountDetails() {
        // The end date is formatted into a string resource and the result is parsed as HTML, so
        // the resource may carry markup.
        this.requireView().findViewById<TextView>(R.id.end_date)?.text = Html.fromHtml(Garnetix.getStr(R.string.discount_date, discount?.endDate))
        this.requireView().findViewById<TextView>(R.id.viewed_count)?.text = discount?.viewedCount.toString()
    }

    private fun setupCompany() {
        // The company block binds only when the inflated layout contains the company icon view.
        if (requireView().findViewById<ImageView>(R.id.company_icon) != null) {
            // Glide center-crops the logo first and then rounds its corners by the margin_12dp
            // dimension, in that order.
            if (discount?.companyIcon != null) Glide.with(getContext())
                    .load(discount?.companyIcon)
                    .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))))
                    .into(requireView().findViewById<View>(R.id.company_icon) as ImageView)
            this.requireView().findViewById<TextView>(R.id.company_name)?.text = discount?.companyName ?: ""
            this.requireView().findViewById<TextView>(R.id.company_address)?.text = Html.fromHtml(discount?.address)
        }
    }

    /**
     * Each id is checked in turn, and one matching button runs its action.
     */
    override fun onClick(view: View) {
        if (view.id == net.garnetix.fabio.R.id.services_button) startServices()
        if (view.id == net.garnetix.fabio.R.id.company_button) startCompany()
        if (view.id == net.garnetix.fabio.R.id.record_button) startRecord()
        if (view.id == net.garnetix.fabio.R.id.description_button) startDescription()
    }

    private fun startServices() {
        parent.replaceFragment(ServicesFragment.newInstance(discount?.company!!, discountId))
    }

    private fun startCompany() {
        // Returns quietly when the deal has not loaded yet; the company name falls back to an
        // empty string.
        val discount = discount ?: return
        parent.replaceFragment(CompanyWrapper.newInstance(discount.companyId, discount.companyName ?: ""))
    }

    private fun startDescription() {
        val description = discount?.description ?: return
        parent.replaceFragment(TextFragment.newInstance(description))
    }

    private fun startRecord() {
        // Nothing starts when checkAuth returns false; it is given the child fragment manager.
        if (!GarnetixUtils.checkAuth(childFragmentManager)) return
        // The elvis return runs while the intent is built, so no activity starts before a deal is
        // loaded. The worker id falls back to 0, and the result goes to the host activity under
        // REQUEST_RECORD.
        context.startActivityForResult(
                EntryActivity.getDiscountIntent(
                        context,
                        discount ?: return,
                        discount?.company?.workerID ?: 0,
                        33,
                        ArrayList()
                ),
                REQUEST_RECORD
        )
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, discount?.link)
        sendIntent.type = "text/plain"
        startActivity(Intent.createChooser(sendIntent, resources.getText(R.string.share)))
        // Returns false, which reports the click as not consumed.
        return false
    }

    private fun queryDiscountInfo() {
        // Shows the progress bar; the success path below hides it before rendering.
        showProgressBar()
        viewModel.executeQuery(
                viewModel.repository.apiLoadDeal(discountId),
                Consumer {
                    // An error carried in the response goes to the global handler and stops there,
                    // while a failure of the stream itself reaches the second consumer.
                    if (it.isError) {
                        viewModel.onGlobalError(it.error)
                        return@Consumer
                    }
                    hideProgressBar()
                    // Storing the deal before rendering lets later button handlers and view
                    // recreation use it.
                    discount = it.data
                    setupViews(discount!!)
                },
                Consumer { viewModel.onGlobalError(it) }
        )
    }

    /**
     * Called when the error view asks for a retry, and simply repeats the load.
     */
    override fun onReloadView() {
        queryDiscountInfo()
    }

    companion object {

        private const val DISCOUNT_ID = "discount_id"
        private const val REQUEST_RECORD = 2002

        /**
         * Stores the id under DISCOUNT_ID, where onViewCreated reads it back.
         */
        @JvmStatic
        fun newInstance(itemId: Int): DealFragment {
            val args = Bundle()
            args.putInt(DISCOUNT_ID, itemId)
            val fragment = DealFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
