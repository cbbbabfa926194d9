/*
 * Shows the user's favourite companies in a RecyclerView and keeps the list in step with results
 * returned from a company screen. setModel stores the list, and initCallbacks passes the first
 * CompanyClickListener to a lazily created adapter. onBindView attaches the adapter and pushes the
 * list, and onActivityResult adds or removes the returned company before refreshing the adapter.
 * The count reflects the current list size.
 */
package ru.garnetix.view.dashboard

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.dashboard.FavoritesAdapter
import ru.garnetix.listener.dashboard.CompanyClickListener
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.retrofit.response.CompanyShort
import ru.garnetix.migration.module.navigation.dashboard.DashboardFragment

class FavoritesWidget(context: Context) : DashboardWidget<CompanyShort>(context) {

    override fun getTag(): String = this.javaClass.simpleName

    override fun getTitle(): String = Garnetix.getStr(R.string.favorites)

    override fun getCount(): Int = favorites.size

    private var favorites = ArrayList<CompanyShort>()

    private val adapter by lazy {
        FavoritesAdapter()
    }

    private fun getClickListener(): CompanyClickListener? =
        events.filterIsInstance<CompanyClickListener>().firstOrNull()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_dashboard_favorites, container, true)
    }

    /**
     * Only request code FAVORITE_CODE is handled; without a "beauty_shop" company the list stays as
     * is, but the adapter is still refreshed.
     */
    override fun onActivityResult(requestCode: Int, data: Intent) {
        if (requestCode == DashboardFragment.FAVORITE_CODE) {
            // Toggles the returned company in the favorites list
            val company = data.getParcelableExtra<Company>("beauty_shop")
            // For example, with favourites holding ids 1 and 2, a returned company with id 2 is
            // removed, leaving 1, while a returned company with id 3 is appended as a
            // CompanyShort, giving 1, 2 and 3.
            val any = favorites.any { company != null && it.id == company.id }

            if (any)
                // removeIf drops every entry with that id, so duplicates are removed together.
                favorites.removeIf { company != null && it.id == company.id }
            else company?.let { CompanyShort(it) }?.let { favorites.add(it) }
            // The same list instance is assigned again so the adapter redraws its items.
            adapter.items = favorites
        }
    }

    override fun initCallbacks() {
        // With no such listener registered, the adapter gets no click handler.
        getClickListener()?.let { adapter.setCompanyClick(it) }
    }

    override fun onBindView() {
        setupCount()

        containerView?.findViewById<RecyclerView>(R.id.favorites)?.apply {
            adapter = this@FavoritesWidget.adapter
            isNestedScrollingEnabled = false
        }
        adapter.items = favorites
    }


    override fun setModel(list: ArrayList<CompanyShort>) {
        // Kept by reference, so onActivityResult also edits the list the caller passed in.
        favorites = list
    }

}
