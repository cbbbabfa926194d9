package ru.garnetix.migration.module.navigation

import android.os.Bundle
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.Badges

/**
 * Keeps the selected bottom tab (a menu item id such as R.id.nav_main) across view re-creation
 * and routes tab clicks back to the view.
 */
class NavigationViewModel : BaseViewModel<NavigationView>() {

    private var page = 0
    private var viewMade = false

    val currentPage: Int
        get() = page

    /**
     * The push arguments the screen was started with, as the activity handed them over.
     */
    var startArgs: Bundle? = null
        private set

    /**
     * Shows the remembered tab; the bar's listeners then put its screen in place.
     */
    override fun init() {
        viewMade = true
        view.showSelectedTab(page)
    }

    fun readStartArgs(args: Bundle?) {
        startArgs = args
    }

    /**
     * A page given in the arguments wins over the default one.
     */
    fun readArgs(args: Bundle) {
        page = args.getInt(PAGE, page)
    }

    /**
     * Only remembers the page; it shows on the next init.
     */
    fun setCurrentPage(itemId: Int) {
        page = itemId
    }

    override fun onSaveState(savedInstance: Bundle?) {
        savedInstance?.putInt(PAGE, page)
    }

    override fun restore(savedInstance: Bundle?) {
        savedInstance?.let { page = it.getInt(PAGE, page) }
    }

    /**
     * Before the screen has its view (a push handing it its tab at the start), the page shows on
     * init.
     */
    fun changeFragment(itemId: Int) {
        val alreadySelected = page == itemId
        page = itemId
        if (viewMade) view.selectFragment(itemId, alreadySelected)
    }

    fun reChangeFragment(itemId: Int) {
        view.reSelectFragment(itemId)
    }

    fun onUpdateBadge(badges: Badges) {
        view.setupBadge(badges)
    }

    companion object {
        private const val PAGE = "page"
    }
}
