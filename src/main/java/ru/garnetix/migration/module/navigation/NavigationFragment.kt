/*
 * Hosts the bottom-navigation tabs and swaps the content of the selected tab into a child
 * container, without a back stack. The `type` string picks which menu is inflated on the
 * activity's bottom bar and which items are visible. Tab clicks and reselects go to
 * NavigationViewModel. The NavigationView methods `selectFragment`, `reSelectFragment` and
 * `showSelectedTab` carry out the fragment swap and the bar update. Badge counts from BadgesHolder
 * arrive through a callback that is subscribed in onCreate and removed in onDestroy, and they are
 * also pulled again on resume.
 */
package ru.garnetix.migration.module.navigation

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.fragment.wrapper.DashboardWrapper
import ru.garnetix.fragment.wrapper.DiscountWrapper
import ru.garnetix.fragment.wrapper.EntriesWrapper
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Badges
import ru.garnetix.migration.module.navigation.catalog.CatalogWrapper
import ru.garnetix.migration.module.navigation.more.container.MoreContainer
import ru.garnetix.migration.util.AppConstants
import ru.garnetix.migration.util.BadgesHolder
import ru.garnetix.util.PushManager

class NavigationFragment : BaseAppFragment(), NavigationView, NavigationBarView.OnItemSelectedListener,
    NavigationBarView.OnItemReselectedListener {

    override val viewModel: NavigationViewModel by lazy {
        ViewModelProvider(this).get(NavigationViewModel::class.java)
    }

    /**
     * Passed to the view model in onCreate and set as the arguments of each tab fragment except
     * CompanyWrapper, so it must be assigned before onCreate.
     */
    var startArgs: Bundle? = null

    private lateinit var bottomNav: BottomNavigationView
    private lateinit var navAppointments: MenuItem
    /**
     * Nullable because findItem returns null when the inflated menu lacks the id. navAppointments
     * and navMore are non-null, so both menus need nav_entries and nav_more, which setupBadge
     * reads.
     */
    private var navCatalog: MenuItem? = null
    private lateinit var navMore: MenuItem
    private var navCertificates: MenuItem? = null
    private var navDeals: MenuItem? = null
    private var navMain: MenuItem? = null

    /**
     * Compared against "USUAL_APP", "BRAND_SINGLE" and "BRAND_MULTI". It decides the menu, the
     * visible items, the default page and what the main tab shows. It survives state saving and
     * falls back to "USUAL_APP".
     */
    var type = "USUAL_APP"

    companion object {
        /**
         * Arguments are an empty but non-null Bundle, so onCreate always passes a bundle to
         * readArgs for instances built here.
         */
        fun newInstance(): NavigationFragment {
            val args = Bundle()
            val fragment = NavigationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val badgesCallback = object : BadgesHolder.BadgesCallback {
        // The isAdded check skips drawing while the fragment is detached, since setupBadge touches
        // views looked up through the activity.
        override fun onCountChanged(badges: Badges) {
            if (isAdded)
                setupBadge(badges)
        }
    }

    override fun onResume() {
        super.onResume()
        // Pulls the current counts so that changes made while paused show up. They go through the
        // view model instead of straight to setupBadge.
        val b = BadgesHolder.getBadgesData()
        if (isAdded)
            viewModel.onUpdateBadge(b)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Start args and the type-based default page (catalog for BRAND_MULTI, main otherwise)
        // reach the view model before super.onCreate. Bundle arguments are read only afterwards.
        viewModel.readStartArgs(startArgs)
        viewModel.setCurrentPage(if (type == "BRAND_MULTI") R.id.nav_catalog else R.id.nav_main)
        BadgesHolder.subscribeProject(badgesCallback)
        super.onCreate(savedInstanceState)
        arguments?.let {
            viewModel.readArgs(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("type", type)
    }

    override fun onRestoreState(savedState: Bundle) {
        super.onRestoreState(savedState)
        type = savedState.getString("type") ?: "USUAL_APP"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_container, container, false)
        // The bar is found in the host activity through context, not in the inflated view, so it
        // lives outside this fragment's layout.
        bottomNav = context.findViewById(R.id.bottomNavigation)
        bottomNav.inflateMenu(if (type == "BRAND_MULTI") R.menu.menu_navigation_multi else R.menu.menu_navigation_main)
        bottomNav.setOnItemSelectedListener(this)
        bottomNav.setOnItemReselectedListener(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavigation()
    }

    private fun setupNavigation() {
        navMain = bottomNav.menu.findItem(R.id.nav_main)
        navCatalog = bottomNav.menu.findItem(R.id.nav_catalog)
        navDeals = bottomNav.menu.findItem(R.id.nav_discounts)
        navAppointments = bottomNav.menu.findItem(R.id.nav_entries)
        navMore = bottomNav.menu.findItem(R.id.nav_more)
        navCertificates = bottomNav.menu.findItem(R.id.nav_certificates)
        // USUAL_APP shows main, catalog and deals. BRAND_SINGLE shows main but hides catalog and
        // deals. BRAND_MULTI hides main but shows catalog and deals. Certificates are hidden in
        // every case.
        navMain?.isVisible = type == "BRAND_SINGLE" || type == "USUAL_APP"
        navCatalog?.isVisible = type == "BRAND_MULTI" || type == "USUAL_APP"
        navCertificates?.isVisible = false
        navDeals?.isVisible = type != "BRAND_SINGLE"
        // Runs after visibility is set because setupBadge shows a badge only on visible items.
        setupBadge(BadgesHolder.getBadgesData())
    }

    /**
     * Only requestCode is read here. resultCode and data are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Switch to the tab that belongs to the finished request
        when (requestCode) {
            AppConstants.NAVIG_RC_OPEN_DASHBOARD -> {
                // BRAND_MULTI has no main tab, so a dashboard request lands on catalog. Any type
                // outside the three listed selects nothing.
                when (type) {
                    "USUAL_APP" -> selectNavItemById(R.id.nav_main)
                    "BRAND_SINGLE" -> selectNavItemById(R.id.nav_main)
                    "BRAND_MULTI" -> selectNavItemById(R.id.nav_catalog)
                }
            }
            AppConstants.NAVIG_RC_OPEN_CATALOG -> {
                // BRAND_SINGLE hides catalog, so a catalog request falls back to main.
                when (type) {
                    "USUAL_APP" -> selectNavItemById(R.id.nav_catalog)
                    "BRAND_SINGLE" -> selectNavItemById(R.id.nav_main)
                    "BRAND_MULTI" -> selectNavItemById(R.id.nav_catalog)
                }
            }
            AppConstants.NAVIG_RC_OPEN_ENTRIES -> selectNavItemById(R.id.nav_entries)
            AppConstants.NAVIG_RC_OPEN_DISCOUNT -> selectNavItemById(R.id.nav_discounts)
            AppConstants.NAVIG_RC_OPEN_MORE -> selectNavItemById(R.id.nav_more)
        }
        // Only remember the page without switching to it
        when (requestCode) {
            // Push codes only record the page in the view model. No tab switch happens here.
            PushManager.TO_MORE -> {
                viewModel.setCurrentPage(R.id.nav_more)
            }
            PushManager.TO_DEALS -> {
                viewModel.setCurrentPage(R.id.nav_discounts)
            }
            PushManager.TO_ENTRIES -> {
                viewModel.setCurrentPage(R.id.nav_entries)
            }
            PushManager.TO_CATALOG -> {
                viewModel.setCurrentPage(R.id.nav_catalog)
            }
        }
        // Re-applies item visibility for the current type and redraws badges.
        if (requestCode == 1123) {
            setupNavigation()
        }
    }

    /**
     * Forwards the result to child fragments through the base class, instead of handling it like
     * onActivityResult.
     */
    fun push(requestCode: Int, resultCode: Int, data: Intent?) {
        sendResultToChilds(requestCode, resultCode, data)
    }

    /**
     * A badge is shown only when its item is visible and its count is above zero. For example, 3
     * entries give a red badge reading 3, and 0 entries hide it. getOrCreateBadge creates the
     * badge object even on the hiding path.
     */
    override fun setupBadge(b: Badges) {
        if (navAppointments.isVisible && b.getEntries() > 0) {
            bottomNav.getOrCreateBadge(navAppointments.itemId).isVisible = true
            bottomNav.getOrCreateBadge(navAppointments.itemId).backgroundColor = Garnetix.getClr(R.color.red)
            bottomNav.getOrCreateBadge(navAppointments.itemId).number = b.getEntries()
            bottomNav.getOrCreateBadge(navAppointments.itemId).badgeTextColor = Garnetix.getClr(R.color.white)
        } else bottomNav.getOrCreateBadge(navAppointments.itemId).isVisible = false
        if (navMore.isVisible && b.getMore() > 0) {
            bottomNav.getOrCreateBadge(navMore.itemId).isVisible = true
            bottomNav.getOrCreateBadge(navMore.itemId).backgroundColor = Garnetix.getClr(R.color.red)
            bottomNav.getOrCreateBadge(navMore.itemId).number = b.getMore()
            bottomNav.getOrCreateBadge(navMore.itemId).badgeTextColor = Garnetix.getClr(R.color.white)
        } else bottomNav.getOrCreateBadge(navMore.itemId).isVisible = false
    }

    override fun selectOtherItem(pos: Int) {
        selectNavItemById(pos)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        selectNavItemById(item.itemId)
        // Returning true lets the bar mark the item as selected.
        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        reSelectNavItemById(item.itemId)
    }


    /**
     * alreadySelected is not read. Each call builds a fresh tab fragment, so tab content is not
     * reused.
     */
    override fun selectFragment(pos: Int, alreadySelected: Boolean) {
        val item = bottomNav.menu.findItem(pos)
        item?.isChecked = true
        // pos must be one of the five ids handled in getFragment. Any other id yields a plain
        // Fragment, and this cast throws.
        val f = getFragment(pos) as BaseAppFragment
        replaceFragmentWithoutStack(f)
    }

    override fun replaceFragmentWithoutStack(fragment: Fragment) {
        val tr = childFragmentManager.beginTransaction()
        fragment.arguments = startArgs ?: Bundle()
        // CompanyWrapper's arguments are replaced entirely by the activity's brand company id and
        // name, with 0 and "" when there is none.
        if (fragment is CompanyWrapper) {
            val args = Bundle()
            args.putInt("bsID", (context as GarnetixActivity).brandCompany?.id ?: 0)
            args.putString("title", (context as GarnetixActivity).brandCompany?.companyName ?: "")
            fragment.arguments = args
        }
        // commitAllowingStateLoss lets the swap run after state is saved, for example from
        // onActivityResult. The tag is the fragment's class name.
        tr.replace(R.id.fragment_container, fragment, fragment.javaClass.name).commitAllowingStateLoss()
    }

    override fun reSelectFragment(pos: Int) {
        val f = childFragmentManager.findFragmentById(R.id.fragment_container)
        // An empty container means there is nothing to reload, so this falls back to a normal
        // selection.
        if (f == null)
            selectNavItemById(pos)
        else {
            // Tell the current tab it was selected again
            f.onActivityResult(AppConstants.NAVIG_RELOAD_FRAGMENT, RESULT_OK, null)
        }
    }

    override fun showSelectedTab(selectedItemId: Int) {
        // setSelectedItemId fires the item-selected listener, so this also ends up in
        // onNavigationItemSelected and then in the view model.
        bottomNav.setSelectedItemId(selectedItemId)
    }

    private fun getFragment(selectedId: Int): Fragment {
        return when (selectedId) {
            R.id.nav_catalog -> CatalogWrapper.newInstance()
            R.id.nav_main -> {
                // The main tab shows a company screen for BRAND_SINGLE and the dashboard for the
                // other types.
                if (type == "BRAND_SINGLE") CompanyWrapper.newInstance(0, "") else DashboardWrapper.newInstance()
            }
            R.id.nav_discounts -> DiscountWrapper.newInstance()
            R.id.nav_entries -> EntriesWrapper.newInstance(Bundle())
            R.id.nav_more -> return MoreContainer.newInstance()
            else -> Fragment()
        }
    }

    private fun selectNavItemById(itemId: Int) {
        viewModel.changeFragment(itemId)
    }

    private fun reSelectNavItemById(itemId: Int) {
        viewModel.reChangeFragment(itemId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the subscription made in onCreate, so the holder stops calling this fragment.
        BadgesHolder.unsubscribeProject(badgesCallback)
    }
}
