/*
 * Shows Company items on the dashboard as pages of a ViewPager. setModel stores the list and
 * initCallbacks wires the adapter to the first CompanyClickListener in events. onBindView attaches
 * that same adapter to the pager, sets the gap between pages and hands it the list. As in the
 * other dashboard widgets, setModel must come before onBindView for the pages to show the data.
 */
package ru.garnetix.view.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.dashboard.PopularsAdapter
import ru.garnetix.listener.dashboard.CompanyClickListener
import ru.garnetix.migration.entity.Company

/**
 * Pager of popular companies, one card per page with a glimpse of the next; a tap opens the
 * company through the first CompanyClickListener in events.
 */
class PopularWidget(context: Context) : DashboardWidget<Company>(context) {

    override fun getTag(): String = this.javaClass.simpleName

    override fun getTitle(): String = Garnetix.getStr(R.string.popular_companies)

    override fun getCount(): Int = companies.size

    private var companies = ArrayList<Company>()

    /**
     * A single adapter per widget, created on first access, so the listener set in initCallbacks
     * is on the instance the pager shows.
     */
    private val adapter by lazy {
        PopularsAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // attachToRoot is true, so the layout joins container and the call returns container.
        return inflater.inflate(R.layout.view_dashboard_popular, container, true)
    }

    override fun initCallbacks() {
        adapter.setCompanyClick(events.filterIsInstance<CompanyClickListener>().firstOrNull())
    }

    override fun onBindView() {
        setupCount()

        containerView?.findViewById<ViewPager>(R.id.pager)?.apply {
            // The qualified this picks the widget's adapter field instead of the ViewPager's own
            // adapter property in scope inside apply.
            adapter = this@PopularWidget.adapter
            // The space between neighbouring pages, in pixels, read from a dimension resource.
            pageMargin = Garnetix.getDimen(R.dimen.margin_8dp)
        }
        adapter.setItems(companies)
    }

    override fun setModel(list: ArrayList<Company>) {
        // The caller's list object is kept, not a copy, so its later changes show at the next
        // bind.
        companies = list
    }
}
