/*
 * Shows one company's screen: a collapsing header with logo, background, schedule, awards, links
 * and action buttons, and below it a list of widgets that CompanyWidgetFactory builds from the
 * loaded CompanyInfo. The company either arrives through the arguments or is loaded by companyId
 * through the view model in execute, and both paths end in setupViews, which fills the widget
 * adapter. Widget clicks reach the listeners made by initCallback and open other screens through
 * route, which asks an enclosing BaseAppFragment to replace the content. Results from review,
 * delete, favorite and booking flows come back through onActivityResult and update the company or
 * the adapter.
 */
package ru.garnetix.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout

import io.reactivex.functions.Consumer

import java.io.Serializable
import java.util.ArrayList

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.adapter.AwardsYearsAdapter
import ru.garnetix.adapter.CompanyInfoAdapter
import ru.garnetix.adapter.LinksAdapter
import ru.garnetix.databinding.FragmentCompanyBinding
import ru.garnetix.dialog.CallDialog
import ru.garnetix.dialog.DeleteDialog
import ru.garnetix.factory.CompanyWidgetFactory
import ru.garnetix.fragment.certificates.template.CertificateTemplateFragment
import ru.garnetix.fragment.certificates.templates.CertificateTemplatesFragment
import ru.garnetix.fragment.dashboard.ExamplesFragment
import ru.garnetix.fragment.deal.DealFragment
import ru.garnetix.fragment.groupService.entryTime.GroupServiceEntryTimeFragment
import ru.garnetix.fragment.groupService.groupServiceItem.GroupServiceFragment
import ru.garnetix.fragment.groupService.groupServices.GroupServicesFragment
import ru.garnetix.fragment.review.AddReviewFragment
import ru.garnetix.fragment.review.ComplaintBottomDialog
import ru.garnetix.fragment.review.ComplaintFragment
import ru.garnetix.fragment.review.ReviewsFragment
import ru.garnetix.fragment.service.ServiceDescriptionFragment
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.fragment.wrapper.ChatWrapper
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.fragment.wrapper.DiscountWrapper
import ru.garnetix.fragment.wrapper.WorkerWrapper
import ru.garnetix.listener.company.CollectionClickListener
import ru.garnetix.listener.company.ItemClickListener
import ru.garnetix.listener.company.LinkClickListener
import ru.garnetix.listener.company.MoreClickListener
import ru.garnetix.listener.company.ReviewClickListener
import ru.garnetix.listener.dashboard.DashboardEvent
import ru.garnetix.listener.dashboard.ExamplesClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.CropTransform
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.getClr
import ru.garnetix.migration.common.getDrwbl
import ru.garnetix.migration.common.getParcelable
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.recycler.LayoutMarginDecoration
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.ImageAdapter
import ru.garnetix.migration.entity.Review
import ru.garnetix.migration.entity.company.CompanyInfo
import ru.garnetix.migration.module.navigation.catalog.map.container.CompanyBottomDialog
import ru.garnetix.migration.module.navigation.dashboard.DashboardFragment
import ru.garnetix.util.CreateDialogUtil
import ru.garnetix.util.GarnetixUtils
import ru.garnetix.util.FormatUtils
import ru.garnetix.util.GoogleTabsUtils
import ru.garnetix.view.company.CompanyWidget
import ru.garnetix.view.company.GroupServicesWidget

class CompanyFragmentV2 : BaseAppFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {

    /**
     * Created anew on each awards click that finds no popup showing, and dismissed in
     * onDestroyView so it does not outlive the view.
     */
    private var awardsPopup: PopupWindow? = null
    private val adapter: CompanyInfoAdapter by lazy { CompanyInfoAdapter() }
    private var binding: FragmentCompanyBinding? = null
    /**
     * Null until the arguments supply it or execute loads it; most header and navigation code
     * reads it through safe calls, but several paths use !! and throw while it is still null.
     */
    private var company: CompanyInfo? = null
    /**
     * Set in onCreateOptionsMenu; tinted by iconChanger and setupToolbar to match the header
     * state.
     */
    var favMenu: MenuItem? = null
    var shareMenu: MenuItem? = null
    /**
     * The callback list is built once here and again in onCreate, so the factory always carries
     * this fragment's listeners.
     */
    private var factory: CompanyWidgetFactory = CompanyWidgetFactory(initCallback())
    private var widgets: ArrayList<CompanyWidget<*>> = ArrayList()
    private val linksAdapter: LinksAdapter by lazy {
        // The index i is looked up in company.links, so the adapter's list must stay in the same
        // order; that holds because setupCompanyInfo and setupViews both assign company.links to
        // it.
        LinksAdapter { _, i ->
            val link = company?.links?.get(i)
            link?.let {
                GoogleTabsUtils.openGoogleTabs(context as Activity, link.fullLink)
            }
        }
    }
    /**
     * Read by the DELETE_RESULT branch of onActivityResult; when it is null the removal request is
     * sent with id 0.
     */
    private var deletedReview: Review? = null
    private var name: String? = null
    /**
     * Used for the load request, favorites calls and the share text; 0 when neither the company
     * nor "bsID" gave an id.
     */
    var companyId: Int = 0

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Only a CompanyWrapper parent gets the company collapsing header layout; any other parent
     * gets 0.
     */
    override val insertCollapsingLayout: Int
        get() = if (parentFragment !is CompanyWrapper) 0 else R.layout.collapsing_company

    // Switches toolbar colors between the collapsed and the expanded header state
    private val iconChanger = AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
        if (appBarLayout.totalScrollRange + offset == 0) {
            setupToolbar()
        } else {
            context.toolbar.setTitleTextColor(context.getClr(R.color.white))
            // When the parent chain is missing, the count is null, null != 0 holds, and the white
            // back arrow is still set.
            if (parentFragment?.parentFragment?.childFragmentManager?.backStackEntryCount != 0) {
                setNavigationIcon(context.getDrwbl(R.drawable.ic_arrow_back_white_24dp))
            }
            favMenu?.icon?.setTint(context.getClr(R.color.white))
            shareMenu?.icon?.setTint(context.getClr(R.color.white))
        }
    }

    /**
     * Applies the collapsed look: dark navigation arrow when a back stack exists, themed menu
     * tints and the normal title color. Also used by onPause to leave the toolbar in that state
     * for the next screen.
     */
    private fun setupToolbar(){
        if (parentFragment?.parentFragment?.childFragmentManager?.backStackEntryCount != 0) {
            setNavigationIcon(context.getDrwbl(R.drawable.ic_arrow_navigation))
        }
        favMenu?.icon?.setTint(context.getClr(R.color.black_or_white))
        shareMenu?.icon?.setTint(context.getClr(R.color.black_or_white))
        context.toolbar.setTitleTextColor(context.getClr(R.color.color_text))
    }

    override fun onResume() {
        super.onResume()
        // Inside a CompanyBottomDialog none of the activity toolbar or app bar handling runs.
        if (parentFragment !is CompanyBottomDialog) {
            context.setCurrentTitle("")
            // Clears the back arrow only at the root of the back stack; a null count does not
            // equal 0, so the icon stays.
            if (parentFragment?.parentFragment?.childFragmentManager?.backStackEntryCount == 0) {
                setNavigationIcon(null)
            }
            val activity = context.findViewById<AppBarLayout>(R.id.app_bar)
            // Paired with the removal in onPause so resume and pause cycles never stack several
            // copies of the listener.
            activity.addOnOffsetChangedListener(iconChanger)
            // On a first open without a company this is skipped; execute calls setupCompanyInfo
            // once the load finishes.
            if (company != null && parentFragment != null && parentFragment !is CompanyBottomDialog) {
                setupCompanyInfo()
            }
            Garnetix.hideKeyboard(context as Activity)
        }
    }

    /**
     * Fills the activity-hosted header views, each looked up by id and skipped when absent, then
     * calls setupViews to build the widget list.
     */
    private fun setupCompanyInfo() {
        (activity as BaseActivity?)?.let {
            widgets = factory.createWidgets(company!!, context)

            val ivCompanyIcon = it.findViewById<ImageView>(net.garnetix.fabio.R.id.ivCompanyIcon)
            ivCompanyIcon?.let {
                // The logo is center-cropped and rounded with the margin_12dp dimension as corner
                // radius.
                Glide.with(activity as FragmentActivity)
                    .load(company?.images?.small)
                    .apply(
                        RequestOptions()
                            .transforms(
                                CenterCrop(),
                                RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))
                            )
                    )
                    .into(ivCompanyIcon)
            }

            val ivBackground = it.findViewById<ImageView>(net.garnetix.fabio.R.id.ivBackground)
            ivBackground?.let {
                // The background uses the company background image and falls back to the large
                // company image when there is none.
                Glide.with(activity as FragmentActivity)
                    .load(company?.background?.big ?: company?.images?.big)
                    .apply(RequestOptions.bitmapTransform(CropTransform(2)))
                    .into(ivBackground)
            }

            val ivArrow = it.findViewById<View>(R.id.ivArrow)
            val ivVip = it.findViewById<View>(net.garnetix.fabio.R.id.ivVip)
            ivVip?.visibility = if (company?.vipStatus == true) View.VISIBLE else View.GONE
            // The arrow shows only for a multi-line schedule: "Mon-Fri\nSat" has two lines and
            // shows it; a single line or a null schedule gives 1 or 0 and hides it.
            ivArrow?.visibility =  if ((company?.scheduleString?.lines()?.size ?: 0) > 1) View.VISIBLE else View.GONE
            it.findViewById<View>(R.id.llSchedule)?.setOnClickListener { view ->
                val popup = PopupMenu(context, view)
                // Each schedule line becomes one read-only menu item; a click only dismisses the
                // popup.
                company?.scheduleString?.lines()?.forEach { line ->
                    popup.menu.add(line)
                }
                popup.setOnMenuItemClickListener {
                    popup.dismiss()
                    false
                }
                popup.show()
            }

            it.findViewById<View>(R.id.btnMap)?.setOnClickListener { startMap() }
            // The phone popup is anchored to btnCall itself, looked up again inside the click.
            it.findViewById<View>(R.id.btnCall)?.setOnClickListener { _ -> showPhones(requireNotNull(it.findViewById<View>(R.id.btnCall))) }
            it.findViewById<View>(R.id.btnChat)?.setOnClickListener { startChat() }
            it.findViewById<View>(R.id.btnRecord)?.setOnClickListener { startRecord() }

            it.findViewById<TextView>(net.garnetix.fabio.R.id.tvName)?.text = company?.name

            it.findViewById<ImageView>(net.garnetix.fabio.R.id.ivAwards)?.apply {
                visibility =
                    if (company?.awardsStatus == true && !Garnetix.isBrand())
                        View.VISIBLE
                    else
                        View.GONE

                Glide.with(this).load(company?.award)
                    .apply(RequestOptions.noTransformation())
                    .into(this)

                setOnClickListener {
                    // Tapping the icon toggles the popup: a showing popup is dismissed, otherwise
                    // a new one is built and shown 4dp below the icon.
                    if (awardsPopup?.isShowing == true) {
                        awardsPopup?.dismiss()
                    }else {
                        awardsPopup = showAwardsPopup(awardsData = company?.awardsData)
                        awardsPopup?.elevation = Garnetix.getDimen(R.dimen.margin_2dp).toFloat()
                        awardsPopup?.isOutsideTouchable = true
                        awardsPopup?.showAsDropDown(it, 0, Garnetix.getDimen(R.dimen.margin_4dp))
                    }
                }
            }

            it.findViewById<TextView>(net.garnetix.fabio.R.id.tvAddress)?.text = company?.addressString
            // Individual workers show a fixed label instead of their schedule.
            it.findViewById<TextView>(R.id.tvSchedule)?.text = if (company?.isWorker == true)
                Garnetix.getStr(R.string.individual_worker)
            else
                company?.singleSchedule

            it.findViewById<RecyclerView>(R.id.rvLinks)?.adapter = linksAdapter
            linksAdapter.links = company?.links ?: arrayListOf()

            // Header height is set only in a real parent that is not the bottom dialog; a non-null
            // links list, even an empty one, picks the 362dp height instead of 304dp.
            if (parentFragment != null && parentFragment !is CompanyBottomDialog) {
                if (company?.links == null) {
                    context.setCollapsingHeight(Garnetix.getDimen(R.dimen.toolbar_company_height_304dp), false)
                    it.enableCollapsing(true)
                } else {
                    context.setCollapsingHeight(Garnetix.getDimen(R.dimen.toolbar_company_height_362dp), false)
                    it.enableCollapsing(true)
                }
            }
        }
        setupViews()
    }

    /**
     * Builds a new wrap-content popup from the awards data; null data gives an empty years list
     * and null header and body texts. The caller positions and stores it.
     */
    private fun showAwardsPopup(awardsData: Company.AwardsData?): PopupWindow {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.view_awards_popup, null)

        val rvYears = view.findViewById<RecyclerView>(R.id.rvYears)
        val awardsYearsAdapter = AwardsYearsAdapter()
        awardsYearsAdapter.items = awardsData?.years ?: arrayListOf()
        rvYears.adapter = awardsYearsAdapter

        view.findViewById<TextView>(R.id.tvHeader)?.text = awardsData?.headerText
        view.findViewById<TextView>(R.id.tvBody)?.text = awardsData?.bodyText

        return PopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a regular parent gets toolbar menu items; the bottom dialog and a parentless
        // fragment get none.
        setHasOptionsMenu(parentFragment != null && parentFragment !is CompanyBottomDialog)
        // At the root of the back stack the bottom navigation is turned on; a null count skips
        // this.
        if (parentFragment?.parentFragment?.childFragmentManager?.backStackEntryCount == 0) {
            setBottomNavigationEnabled(true)
        }
        if (parentFragment is CompanyWrapper) setCollapsible(true)

        factory = CompanyWidgetFactory(initCallback())

        // Two argument sets exist, matching the two newInstance overloads: "beauty_shop" carries a
        // whole company, while "bsID" and "title" carry only an id and a name for later loading.
        val extra = arguments?.getParcelableExtra("beauty_shop", CompanyInfo::class.java)
        company = extra
        // The id comes from the company, else from "bsID"; the final 0 applies only when there are
        // no arguments, because getInt already returns 0 for a missing key.
        companyId = extra?.id ?: arguments?.getInt("bsID") ?: 0
        name = company?.name ?: arguments?.getString("title")
    }

    /**
     * Gathers one listener of each click kind for the widget factory, which passes them to the
     * widgets it creates.
     */
    private fun initCallback(): ArrayList<DashboardEvent> {
        val callback = ArrayList<DashboardEvent>()
        callback.add(createItemClick())
        callback.add(createMoreClick())
        callback.add(createLinkClick())
        callback.add(createCollectionClickListener())
        callback.add(createExampleClick())
        callback.add(createReviewClick())
        return callback
    }

    private fun createReviewClick(): ReviewClickListener {
        return object : ReviewClickListener {
            override fun addReview() {
                createReview()
            }

            override fun addComplaint() {
                createComplaint()
            }

            override fun onDeleteClicked(review: Review) {
                deleteReview(review)
            }

            override fun onComplaintClicked(review: Review) {
                contentComplaint(review)
            }

            override fun onItemClicked(position: Int) {
                startReviews(position)
            }
        }
    }

    private fun contentComplaint(review: Review) {
        // Complaints need an authorized user; checkAuth decides and this returns when it fails.
        if (!GarnetixUtils.checkAuth(childFragmentManager))
            return

        val dialog = ComplaintBottomDialog.newInstance(review, companyId);
        dialog.show(childFragmentManager)
    }

    private fun createReview() {
        if (!GarnetixUtils.checkAuth(childFragmentManager))
            return

        // Throws when the company has not been set or loaded yet.
        val dialog = AddReviewFragment.newInstance(company!!.id)
        dialog.show(childFragmentManager)
    }

    private fun createComplaint() {
        if (!GarnetixUtils.checkAuth(childFragmentManager))
            return

        // Without a company the complaint screen is not opened.
        company?.let {
            val dialog = ComplaintFragment.newInstance(it)
            dialog.show(childFragmentManager)
        }
    }

    private fun deleteReview(review: Review) {
        // Kept until the delete confirmation comes back through onActivityResult with DELETE_RESULT,
        // which sends the removal request for this review.
        deletedReview = review

        val dialog = DeleteDialog()
        dialog.setHeader(Garnetix.getStr(R.string.attention))
        dialog.setMessage(Garnetix.getStr(R.string.hint_delete_review))
        dialog.show(childFragmentManager, "DeleteDialog")
    }

    private fun createLinkClick(): LinkClickListener {
        return LinkClickListener { url ->
            if (Patterns.WEB_URL.matcher(url).matches()) {
                GoogleTabsUtils.openGoogleTabs(context as Activity, url)
            }
        }
    }

    private fun createExampleClick(): ExamplesClickListener {
        // With no company, ExamplesFragment receives null.
        return ExamplesClickListener { route(ExamplesFragment.newInstance(company?.ejectCompany())) }
    }

    private fun createCollectionClickListener(): CollectionClickListener {
        return object : CollectionClickListener {
            override fun onCollectionClicked(
                position: Int,
                collection: ArrayList<out ImageAdapter>
            ) {
                val args = Bundle()
                args.putInt("clicked_pos", position)
                args.putParcelableArrayList("images_list", collection)
                route(AlbumFragment.newInstance(position, collection))
            }
        }
    }

    private fun createItemClick(): ItemClickListener {
        // Dispatches by the clicking widget's tag; unmatched tags do nothing. GroupServicesWidget
        // items open either the service screen or, for the tag equal to the widget class's full
        // name, the booking time screen after an auth check.
        return ItemClickListener { id, classTag ->
            when (classTag) {
                "DiscountsWidget" -> route(DealFragment.newInstance(id))
                "WorkersWidget" -> startWorker(id)
                "ServicesWidget" -> startServiceInfo(id)
                "GroupServicesWidget" -> route(GroupServiceFragment.newInstance(company?.ejectCompany(),id.toString()))
                GroupServicesWidget::class.java.name -> {
                    if (GarnetixUtils.checkAuth(childFragmentManager)) {
                        route(GroupServiceEntryTimeFragment.newInstance(company?.ejectCompany(),id.toString()))
                    }
                }
                "CertificatesWidget" -> route(CertificateTemplateFragment.newInstance(company?.ejectCompany(),id))
            }
        }
    }

    private fun startWorker(workerId: Int) {
        route(WorkerWrapper.newInstance(company?.ejectCompany(), workerId))
    }

    private fun createMoreClick(): MoreClickListener {
        // Each tag is checked separately; an unknown tag starts nothing, and "ReviewsWidget" opens
        // the reviews list at position 0.
        return MoreClickListener { classTag ->
            if (classTag == "DiscountsWidget") startDiscounts()
            if (classTag == "ServicesWidget") startServices()
            if (classTag == "ReviewsWidget") startReviews(0)
            if (classTag == "GroupServicesWidget") startGroupServices()
            if (classTag == "CertificatesWidget") startCertificates()
        }
    }

    private fun startCertificates() {
        route(CertificateTemplatesFragment.newInstance(company?.ejectCompany()))
    }

    private fun startReviews(position: Int) {
        // Throws when the company is still null.
        route(ReviewsFragment.newInstance(company!! as Company, position))
    }

    private fun startServices() {
        route(ServicesFragment.newInstance(company?.ejectCompany()))
    }

    private fun startDiscounts() {
        // Without a company the discounts screen receives id 0.
        route(DiscountWrapper.newInstance(company?.id ?: 0))
    }

    private fun startGroupServices() {
        // Throws when the company is still null.
        route(GroupServicesFragment.newInstance(company!!.ejectCompany()))
    }

    companion object {
        /**
         * For opening by id alone: setupViews waits for execute to load the company, and the name
         * becomes the title until then.
         */
        fun newInstance(companyId: Int, name: String?): CompanyFragmentV2 {
            val args = Bundle()

            args.putInt("bsID", companyId)
            args.putString("title", name)
            val fragment = CompanyFragmentV2()
            fragment.arguments = args
            return fragment
        }

        /**
         * For opening with a company already in hand, which skips the network load in
         * onViewCreated.
         */
        fun newInstance(company: CompanyInfo?): CompanyFragmentV2 {
            val args = Bundle()
            args.putParcelable("beauty_shop", company)
            val fragment = CompanyFragmentV2()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCompanyBinding.inflate(inflater, container, false)
        // The binding lives from here until onDestroyView sets it to null.
        return binding?.root!!
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Menu clicks go through the activity toolbar to onMenuItemClick.
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.company_menu, menu)

        favMenu = menu.findItem(R.id.like)
        shareMenu = menu.findItem(R.id.share)

        // The favorite icon follows isFavorites; after a load or a toggle,
        // supportInvalidateOptionsMenu reruns this method to refresh it.
        company?.let {
            if (it.isFavorites) {
                favMenu?.setIcon(R.drawable.ic_action_favorites_checked)
            } else {
                favMenu?.setIcon(R.drawable.ic_action_favorites_unchecked)
            }

            favMenu?.isVisible = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list scrolls with the page instead of on its own.
        binding?.companyWidgets?.isNestedScrollingEnabled = false
        binding?.companyWidgets?.adapter = adapter
        binding?.companyWidgets?.addItemDecoration(
            LayoutMarginDecoration(
                1,
                Garnetix.getDimen(R.dimen.margin_16dp)
            )
        )
        binding?.recordButton?.setOnClickListener(this)
        // A company from the arguments is shown at once; otherwise it is loaded first and shown
        // from execute.
        if (company == null) {
            execute()
        } else {
            setupViews()
        }
    }

    /**
     * Loads the company by companyId. An error response goes to onGlobalError and stops there;
     * success stores the data, clears its vip flag and fills the header and widgets. onReloadView
     * runs this again.
     */
    private fun execute() {
        viewModel.apply {
            executeQuery(
                repository.apiLoadCompany(companyId),
                Consumer { response ->
                    if (response.isError) {
                        onGlobalError(response.error)
                        return@Consumer
                    }

                    hideProgressBar()
                    company = response.data
                    company?.vip = false
                    setupCompanyInfo()
                },
                Consumer { throwable -> onGlobalError(throwable) })
        }
    }

    private fun setupViews() {
        // The response can arrive after the view is destroyed; without a binding there is nothing
        // to fill.
        binding ?: return

        // Throws when company is null, so callers reach this only after setting it.
        widgets = factory.createWidgets(company!!, context)
        adapter.setItems(widgets)
        linksAdapter.links = company?.links ?: arrayListOf()
        // Reruns onCreateOptionsMenu so the favorite icon reflects the company.
        context.supportInvalidateOptionsMenu()
        binding?.companyLayout?.setVisibility(View.VISIBLE)
        setupClientInfo()
    }

    /**
     * Shows the client's bonus balance, money balance and cashback; without client info the whole
     * block is hidden.
     */
    private fun setupClientInfo() {
        company?.clientInfo?.let { clientInfo ->
            val balance = FormatUtils.getDecimalFormat(clientInfo.bonus.balance)
            val money = FormatUtils.getDecimalFormat(clientInfo.balance)
            // With cashback 5 the text is the "before" string followed by "5%"; the trailing
            // percent sign means this text is never empty.
            val cashback = String.format("%s %s%%", getString(R.string.before),
                clientInfo.bonus.cashback)

            // Empty formatted values leave the layout's own text in place.
            if (!TextUtils.isEmpty(balance)) binding?.tvBonus?.text = balance
            if (!TextUtils.isEmpty(money)) binding?.tvBalance?.text = money
            if (!TextUtils.isEmpty(cashback)) binding?.tvCashback?.text = cashback
        } ?: run {
            binding?.rlClientInfo?.visibility = View.GONE
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // record_button is the only view registered with this listener, in onViewCreated.
            net.garnetix.fabio.R.id.record_button -> startRecord()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // ADD_REVIEW_CODE means a review was added and its rating is added to the company.
        // DELETE_REVIEW means a review was removed. Both pass the data on to the widget adapter.
        if (requestCode == AddReviewFragment.ADD_REVIEW_CODE) {
            val review = data?.getParcelable("review", Review::class.java)
            if (review != null) {
                val rating = review.rating
                company?.addRating(rating)
            }
            adapter.performActivityResult(requestCode, data)
        }

        if (requestCode == ReviewsFragment.DELETE_REVIEW) {
            val review = data?.getParcelable("review", Review::class.java)
            if (review != null) {
                val rating = review.rating
                company?.removeRating(rating)
            }
            adapter.performActivityResult(requestCode, data)
        }

        // Forwards the returned intent to the booking activity with the company attached.
        if (requestCode == GarnetixActivity.SERVICES_OR_WORKER) startEntryByServicesOrWorker(data)

        // DELETE_RESULT confirms the deletion started by deleteReview.
        if (requestCode == DeleteDialog.DELETE_RESULT) {
            // The progress dialog is hidden only on success; on failure the error goes to the view
            // model.
            showProgressDialog()

            viewModel.executeQuery(
                viewModel.repository.apiRemoveReview(deletedReview?.id ?: 0),
                Consumer { response ->
                    if (response.isError) {
                        viewModel.onError(response.error)
                        return@Consumer
                    }

                    hideProgressDialog()

                    val intent = Intent()
                    intent.putExtra("review", deletedReview)
                    // Reads "bsID" again from the arguments, which gives 0 when the fragment was
                    // created with a whole company.
                    intent.putExtra("bsID", arguments?.getInt("bsID") as Serializable?)
                    // Reported with DELETE_REVIEW, the same code handled above for removing the
                    // rating.
                    context.onActivityResult(ReviewsFragment.DELETE_REVIEW, Activity.RESULT_OK, intent)
                }, Consumer { throwable -> viewModel.onError(throwable) })
        }
    }

    /**
     * Opens a service description with its icon, found by id in the company's service list; no
     * match or no list gives a null icon.
     */
    private fun startServiceInfo(serviceID: Int) {
        route(
            ServiceDescriptionFragment.newInstance(
                company?.ejectCompany(),
                company?.currency,
                serviceID,
                company?.services?.list?.firstOrNull { service ->
                    service.id == serviceID
                }?.icon
            )
        )
    }

    /**
     * Navigation goes through an enclosing BaseAppFragment: inside CompanyBottomDialog three
     * levels up, otherwise the direct parent. A null ancestor means nothing happens.
     */
    private fun route(fragment: Fragment) {
        if (parentFragment is CompanyBottomDialog) {
            (parentFragment?.parentFragment?.parentFragment as BaseAppFragment?)?.replaceFragment(
                fragment
            )
        } else {
            (parentFragment as BaseAppFragment?)?.replaceFragment(fragment)
        }
    }

    private fun startEntryByServicesOrWorker(data: Intent?) {
        // The company is attached under "beauty_shop" before the intent is started.
        data?.putExtra("beauty_shop", company?.ejectCompany())
        // Uses request code ENTRY_CREATED, the same as startRecord's worker booking.
        data?.let { activity?.startActivityForResult(it, Garnetix.ENTRY_CREATED) }
    }

    /**
     * Needs an authorized user. Individual workers book directly through EntryActivity; other
     * companies open the appointment dialog. Without a company nothing happens.
     */
    private fun startRecord() {
        if (!GarnetixUtils.checkAuth(childFragmentManager)) return
        company?.let {
            if (it.isWorker) {
                context.startActivityForResult(
                    EntryActivity.getIntent(
                        context,
                        it.ejectCompany()
                    ), Garnetix.ENTRY_CREATED
                )
            } else {
                val dialog = CreateAppointmentDialog.newInstance(company)
                dialog.show(childFragmentManager)
            }
        }
    }

    private fun showPhones(view: View) {
        // Returns only for an empty list; a null list passes through and the popup opens with no
        // items.
        if (company?.phones?.isEmpty() == true) return

        val popup = PopupMenu(context, view)
        company?.phones?.forEach { phone ->
            popup.menu.add(FormatUtils.getUIPhone(phone))
        }
        popup.setOnMenuItemClickListener(createPopupClick())
        popup.show()
    }

    private fun createPopupClick(): PopupMenu.OnMenuItemClickListener {
        return PopupMenu.OnMenuItemClickListener { item ->
            val phone = item.title.toString()
            val dialog = CallDialog()
            dialog.setPhone(phone)
            dialog.show(context.supportFragmentManager, "CallDialog")
            true
        }
    }

    private fun startMap() {
        route(MapFragment.newInstance(company as Company?))
    }

    private fun startChat() {
        if (!GarnetixUtils.checkAuth(childFragmentManager)) return
        // Throws when the company is null; after an auth check the dialog is created and its id,
        // delivered to the listener, opens the chat screen.
        val dialogUtil = CreateDialogUtil(company?.ejectCompany()!!)
        dialogUtil.createDialog(viewModel)
        dialogUtil.setDialogListener { dialogId ->
            route(
                ChatWrapper.newInstance(dialogId)
            )
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Without a company, or without authorization, menu clicks do nothing; the method always
        // returns false.
        company ?: return false
        if (!GarnetixUtils.checkAuth(childFragmentManager)) return false

        if (item.getItemId() == R.id.like) {
            favoriteClick()
        }
        if (item.getItemId() == R.id.share) {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                // Shares plain text made of the company name and companyId.
                putExtra(Intent.EXTRA_TEXT, "${company?.name} short.example/$companyId")
                type = "text/plain"
            }

            val shareIntent = Intent.createChooser(sendIntent, resources.getText(R.string.share))
            startActivity(shareIntent)
        }

        return false
    }

    /**
     * Sends remove or add depending on the current flag. On success the flag is flipped, the menu
     * icon refreshed, the updated company sent to the activity, and a message chosen from the new
     * flag; a null flag becomes false.
     */
    private fun favoriteClick() {
        val isFavorites = company?.isFavorites == true
        viewModel.executeQuery(
            if (isFavorites) viewModel.repository.apiRemoveFromFavorites(companyId) else viewModel.repository.apiAddToFavorites(companyId),
            Consumer { response ->
                if (response.isError) {
                    viewModel.onError(response.error)
                    return@Consumer
                }
                company?.isFavorites = company?.isFavorites?.not() ?: false
                context.supportInvalidateOptionsMenu()
                val intent = Intent().apply {
                    putExtra("beauty_shop", company)
                }
                // FAVORITE_CODE reports the updated company to the activity so other screens can
                // reflect the favorite change.
                context.onActivityResult(DashboardFragment.FAVORITE_CODE, Activity.RESULT_OK, intent)
                showMessage(if (company != null && company?.isFavorites == true) R.string.added_to_favorites else R.string.removed_from_favorites)
            }, Consumer { throwable -> viewModel.onError(throwable) })
    }

    /**
     * Undoes onResume: removes the offset listener and leaves the toolbar in its collapsed colors
     * so the next screen starts from a normal toolbar.
     */
    override fun onPause() {
        super.onPause()
        context.toolbar.setTitleTextColor(Garnetix.getClr(R.color.color_text))
        val activity = context.findViewById<AppBarLayout>(R.id.app_bar)
        activity.removeOnOffsetChangedListener(iconChanger)
        setupToolbar()
    }

    override fun onDestroyView() {
        // The popup is dismissed and the binding dropped before the view goes away, so later async
        // callbacks find no binding and setupViews returns.
        awardsPopup?.dismiss()
        binding = null
        super.onDestroyView()
    }

    /**
     * The error view's retry simply repeats the company load.
     */
    override fun onReloadView() {
        execute()
    }
}
