/*
 * Shows CompanyShort items as a vertical list on the dashboard, with two kinds of tap. setModel
 * stores the list, and initCallbacks passes the adapter the first CompanyClickListener and the
 * first EntryClickListener in events. onBindView attaches the adapter to the RecyclerView and
 * hands it the list. Either listener is null when events has none of that type.
 */
package ru.garnetix.view.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.dashboard.VipAdapter
import ru.garnetix.listener.dashboard.CompanyClickListener
import ru.garnetix.listener.dashboard.EntryClickListener
import ru.garnetix.migration.entity.retrofit.response.CompanyShort

/**
 * List of premium (VIP) companies. A tap on a row opens the company, its entry button starts a
 * booking, through the first CompanyClickListener and EntryClickListener in events.
 */
class VipWidget(context: Context) : DashboardWidget<CompanyShort>(context) {

    override fun getTag(): String = this.javaClass.simpleName

    override fun getTitle(): String = Garnetix.getStr(R.string.premium)

    override fun getCount(): Int = companies.size

    private var companies = ArrayList<CompanyShort>()

    /**
     * One adapter per widget, built lazily, so both listeners and the items land on the instance
     * that is attached.
     */
    private val adapter by lazy {
        VipAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // The same layout as the new-companies row; only the layout manager set in onBindView
        // differs.
        return inflater.inflate(R.layout.view_dashboard_companies, container, true)
    }

    override fun initCallbacks() {
        adapter.setCompanyClick(events.filterIsInstance<CompanyClickListener>().firstOrNull())
        // Looked up separately from the company listener, so a widget can get one listener without
        // the other.
        adapter.setEntryClick(events.filterIsInstance<EntryClickListener>().firstOrNull())
    }

    override fun onBindView() {
        setupCount()

        containerView?.findViewById<RecyclerView>(R.id.companies)?.apply {
            // The one-argument LinearLayoutManager is vertical and not reversed, unlike the
            // horizontal row of new companies.
            layoutManager = LinearLayoutManager(context)
            // Inside apply, the plain name would be the RecyclerView's adapter, so the widget's
            // field is reached through the qualified this.
            adapter = this@VipWidget.adapter
            isNestedScrollingEnabled = false
        }
        // Called whether or not the list view was found, so the adapter keeps the current model.
        adapter.setItems(companies)
    }

    override fun setModel(list: ArrayList<CompanyShort>) {
        // Keeps the caller's list object itself, so later changes to it appear at the next bind.
        companies = list
    }
}
