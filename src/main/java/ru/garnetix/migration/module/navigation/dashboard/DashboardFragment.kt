/*
 * Builds the home screen: it requests home data for the latest known position, turns the response
 * into widgets on a background coroutine and shows them in a RecyclerView. The listeners from
 * initCallbacks go to the widget factory, so widget clicks open other screens through
 * parent.replaceFragment. The flags init and update decide whether update() reloads;
 * onActivityResult only raises update, and the reload happens on the next update() call. onResume
 * wires views of the host activity and onPause unhooks the app bar listener and removes a toolbar
 * view.
 */
package ru.garnetix.migration.module.navigation.dashboard

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.dashboard.DashboardAdapter
import ru.garnetix.factory.DashboardWidgetFactory
import ru.garnetix.fragment.CreateAppointmentDialog
import ru.garnetix.fragment.certificates.certificates.CertificatesWrapper
import ru.garnetix.fragment.dashboard.ExamplesFragment
import ru.garnetix.fragment.deal.DealFragment
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.fragment.wrapper.DiscountWrapper
import ru.garnetix.listener.company.ItemClickListener
import ru.garnetix.listener.company.MoreClickListener
import ru.garnetix.listener.dashboard.AwardsClickListener
import ru.garnetix.listener.dashboard.BannerClickListener
import ru.garnetix.listener.dashboard.CategoryClickListener
import ru.garnetix.listener.dashboard.CertificatesClickListener
import ru.garnetix.listener.dashboard.CompanyClickListener
import ru.garnetix.listener.dashboard.DashboardEvent
import ru.garnetix.listener.dashboard.EntryClickListener
import ru.garnetix.listener.dashboard.ExamplesClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.LocationFragment
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.migration.common.getParcelable
import ru.garnetix.migration.common.recycler.LayoutMarginDecoration
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.City
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.company.CompanyInfo
import ru.garnetix.migration.entity.retrofit.request.HomeRequest
import ru.garnetix.migration.entity.retrofit.response.CompanyShort
import ru.garnetix.migration.entity.retrofit.response.HomeResponse
import ru.garnetix.migration.module.auth.city.ChooseCityFragment
import ru.garnetix.migration.module.navigation.catalog.CatalogFragment
import ru.garnetix.migration.module.navigation.catalog.map.MapCatalogFragment
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.GarnetixUtils
import ru.garnetix.util.GoogleTabsUtils

class DashboardFragment : LocationFragment(), View.OnClickListener,
                          ErrorView.ErrorListener {

    /**
     * False until load() has run once, so the first update() always loads.
     */
    private var init: Boolean = false
    /**
     * Raised by onActivityResult after a city change or UPDATE_CODE and cleared by load(); it only
     * marks a pending reload.
     */
    private var update: Boolean = false
    /**
     * Last position from onLocationChanged; null until the first fix, and then HomeRequest is
     * built with null.
     */
    private var latLng: LatLng? = null
    /**
     * Widget-building coroutine; load() and onDestroy cancel it so an older response cannot
     * overwrite newer items.
     */
    private var widgetsJob: Job? = null
    // Set once the home data has arrived: the widgets take the place of the spinner.
    private var isShown = false
        set(value) {
            field = value
            if (value) hideProgressBar()
        }

    override val viewModel by lazy {
        ViewModelProvider(this)
            .get(BlankViewModel::class.java)
    }

    private val adapter by lazy { DashboardAdapter() }
    /**
     * Created once with the callback list, so every widget shares the same listener instances
     * bound to this fragment.
     */
    private val factory by lazy {
        DashboardWidgetFactory(initCallbacks())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBottomNavigationEnabled(true)
        setCollapsible(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // An analytics view event is sent each time the layout is inflated, not only on first
        // creation.
        AnalyticsHelper.sendView("Главный экран", this)
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context.setCollapsingHeight(Garnetix.getDimen(R.dimen.toolbar_dashboard_height_144dp), false)
        requireView().findViewById<RecyclerView>(R.id.widgets).isNestedScrollingEnabled = true
        requireView().findViewById<RecyclerView>(R.id.widgets)?.addItemDecoration(LayoutMarginDecoration(1,
                Garnetix.getDimen(
                        R.dimen.margin_16dp)))
        requireView().findViewById<RecyclerView>(R.id.widgets)?.setHasFixedSize(false)
        // The adapter is lazy and outlives the view, so items already loaded come back after the
        // view is recreated.
        requireView().findViewById<RecyclerView>(R.id.widgets)?.adapter = adapter
        // Loads only on first creation or when a reload is pending; otherwise the existing items
        // stay.
        update()
    }

    /**
     * Each entry handles one kind of DashboardEvent; most swap the current screen through
     * parent.replaceFragment.
     */
    private fun initCallbacks(): ArrayList<DashboardEvent> {
        val list = ArrayList<DashboardEvent>()
        list.add(companyClick())
        list.add(object : CategoryClickListener {
            override fun onCategoryClicked(category: Category) {
                parent.replaceFragment(CatalogFragment.newInstance(category = category))
            }

        })
        list.add(examplesClick())
        list.add(EntryClickListener { company ->
            startRecord(company)
        })
        list.add(discountListener())
        list.add(moreClick())
        list.add(BannerClickListener { url ->
            GoogleTabsUtils.openGoogleTabs(context as Activity, url)
        })
        list.add(object : CertificatesClickListener{
            override fun onCertificatesClick() {
                parent.replaceFragment(CertificatesWrapper.newInstance())
            }
        })
        list.add(object: AwardsClickListener{
            override fun onAwardsClick() {
                parent.replaceFragment(CatalogFragment.newInstance(awards = true))
            }
        })
        return list
    }

    /**
     * Only the tag "DealsWidget" is handled; any other tag does nothing.
     */
    private fun moreClick(): MoreClickListener {
        return MoreClickListener { tag ->
            when (tag) {
                "DealsWidget" -> parent.replaceFragment(DiscountWrapper.newInstance())
            }
        }
    }

    /**
     * Same tag rule as moreClick; the clicked id is passed to DealFragment.
     */
    private fun discountListener(): ItemClickListener {
        return ItemClickListener { id, tag ->
            when (tag) {
                "DealsWidget" -> parent.replaceFragment(DealFragment.newInstance(id))
            }
        }
    }

    private fun startRecord(item: CompanyShort) {
        // Stops without doing anything when checkAuth returns false.
        if (!GarnetixUtils.checkAuth(childFragmentManager)) return

        // Only id, name, categories and images are copied from the short item; isWorker then picks
        // the activity or the dialog.
        val company = Company(item.id, name = item.name, categories = item.categories, images = item.image)
        if (company.isWorker)
            // Request code ENTRY_CREATED is started on the host and is not handled in this
            // fragment's onActivityResult.
            context.startActivityForResult(EntryActivity.getIntent(context, company), Garnetix.ENTRY_CREATED)
        else {
            // The dialog receives only id and name.
            CreateAppointmentDialog
                .newInstance(CompanyInfo().apply {
                    id = item.id
                    name = item.name
                })
                .show(childFragmentManager)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ChooseCityFragment.CITY_CODE) {
            val city: City? = if (data != null) {
                data.getParcelable("city", City::class.java)
            } else {
                null
            }

            // CITY_CODE must carry a City under "city"; a null intent or a missing extra throws
            // here.
            viewModel.repository.city = city!!
            update = true
        }

        // The three request codes are checked separately; this one forwards the result intent to
        // the adapter.
        if (requestCode == FAVORITE_CODE)
            adapter.performActivityResult(requestCode, data)

        if (requestCode == UPDATE_CODE)
            update = true
    }

    override fun onResume() {
        super.onResume()
        setNavigationIcon(null)
        // The title gets a 16dp left margin and a top margin equal to the status bar height, so it
        // sits below the status bar.
        val titleDashboard = context.findViewById<View>(R.id.titleDashboard)
        titleDashboard
                .layoutParams = (titleDashboard.layoutParams as RelativeLayout.LayoutParams).apply {
            setMargins(Garnetix.getDimen(R.dimen.margin_16dp), Garnetix.statusBarHeight, 0, 0)
        }

        // Added on each resume and removed in onPause, so the listener is never registered twice.
        context.findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(iconChanger)
        context.findViewById<View>(R.id.menuMapCatalog).setOnClickListener(this)
        // The city name is read from the RepositoryImpl singleton on every resume, so a city
        // picked in ChooseCityFragment shows up on return.
        context.findViewById<TextView>(R.id.tvCity).text = RepositoryImpl.getInstance().city.name
        context.findViewById<View>(R.id.rlCity).setOnClickListener(this)
        // On the search action the catalog opens with the typed query; returning false leaves the
        // editor's own handling in place.
        context.findViewById<EditText>(net.garnetix.fabio.R.id.etCatalogSearch).setOnEditorActionListener { textView, action, _ ->

            if (action == EditorInfo.IME_ACTION_SEARCH) {
                parent.replaceFragment(
                        CatalogFragment.newInstance(searchQuery = textView.text.toString())
                )
            }

            false
        }
        Garnetix.hideKeyboard(context as Activity)
    }

    private fun update() {
        // Example: first call, init false, so load; afterwards init is true and update false, so
        // nothing happens until onActivityResult raises update.
        if (update || !init) load()
    }

    private fun companyClick() = CompanyClickListener { id, name ->
        parent.replaceFragment(CompanyWrapper.newInstance(id, name))
    }

    private fun examplesClick() = ExamplesClickListener {
        parent.replaceFragment(ExamplesFragment.newInstance())
    }

    override fun onClick(view: View) {
        if (view.id == R.id.retry_button)
            // Retry ignores the flags and always reloads.
            load()
        if (view.id == R.id.rlCity)
            parent.replaceFragment(ChooseCityFragment())
        if (view.id == R.id.menuMapCatalog)
            parent.replaceFragment(MapCatalogFragment.newInstance())
    }

    override fun onLocationChanged(location: Address) {
        latLng = LatLng(location.latitude, location.longitude)

        // Reload only when the position moved noticeably since the last stored point
        if (GarnetixUtils.calculateRange(viewModel.repository.lastGeoPoint, latLng) > 1000)
            load()
        // Stored after every fix, not only after a reload, so two moves of 600 in a row are each
        // compared with the previous fix and neither triggers load.
        viewModel.repository.lastGeoPoint = latLng!!
    }

    private fun load() {
        // The old widget job is cancelled and the list cleared before the spinner shows, so old
        // widgets never mix with new ones.
        widgetsJob?.cancel()
        adapter.clear()
        showProgressBar()

        viewModel.executeQuery(viewModel.repository.apiLoadHome(HomeRequest(latLng)), Consumer<HomeResponse> {
            // On error the flags are left as set below, so update() will not retry; only the retry
            // button or a large location change will.
            if (it.isError) {
                viewModel.onGlobalError(it.error)
            } else {
                init = true
                update = false
                // Setting isShown hides the progress bar through its setter.
                isShown = true
                widgetsJob?.cancel()
                // The factory runs off the main thread and only the adapter assignment switches
                // back to Main; the scope is not tied to the lifecycle, so cancellation relies on
                // widgetsJob.
                widgetsJob = CoroutineScope(Dispatchers.IO).launch {
                    val widgets = factory.createWidgets(it)
                    withContext(Dispatchers.Main) {
                        adapter.items = widgets
                    }
                }
            }
        }, Consumer { viewModel.onGlobalError(it) })

        // Set right after the query is queued and before any response, so a pending reload counts
        // as done even if the request fails.
        update = false
        init = true
    }

    // Shows the screen title only while the app bar is fully collapsed
    private val iconChanger = AppBarLayout.OnOffsetChangedListener { layout, i ->
        layout.post {
            // Fully collapsed when offset plus range is zero, for example range 300 and offset
            // -300; post runs the check after the current layout pass.
            if (layout.totalScrollRange + i == 0) {
                (activity as BaseActivity?)?.setCurrentTitle(Garnetix.getStr(R.string.main))
            } else {
                (activity as BaseActivity?)?.setCurrentTitle("")

            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The toolbar view is removed only if it is present, so a repeated pause does nothing
        // extra.
        removeCustomToolbar()
        context.findViewById<AppBarLayout>(R.id.app_bar).removeOnOffsetChangedListener(iconChanger)
    }

    override fun onDestroy() {
        // Stops widget building so it cannot assign items after the fragment is gone.
        widgetsJob?.cancel()
        super.onDestroy()
    }

    private fun removeCustomToolbar() {
        if (context.toolbar.findViewById<View>(R.id.viewDashboardContent) != null) {
            context.toolbar.removeView(
                    context.toolbar.findViewById(R.id.viewDashboardContent))
        }
    }

    /**
     * Goes through update(), so it reloads only on first load or a pending update; the retry
     * button in onClick calls load() directly.
     */
    override fun onReloadView() {
        update()
    }

    /**
     * Layout placed into the host's collapsing area for this screen.
     */
    override val insertCollapsingLayout: Int get() {
        return R.layout.collapsing_image
    }

    companion object {
        /**
         * Request codes matched in onActivityResult; FAVORITE_CODE results go to the adapter,
         * UPDATE_CODE only marks a reload.
         */
        const val FAVORITE_CODE = 2222
        const val UPDATE_CODE = 30332
    }
}
