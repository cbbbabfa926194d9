/*
 * Shows a horizontally scrolling list of CompanyShort items on the dashboard. setModel stores the
 * list, and initCallbacks gives the adapter the first CompanyClickListener found in events.
 * onBindView then sets up the RecyclerView and passes the stored list to the adapter. The list
 * therefore has to be set before binding for its items to appear.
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
import ru.garnetix.adapter.dashboard.NewCompaniesAdapter
import ru.garnetix.listener.dashboard.CompanyClickListener
import ru.garnetix.migration.entity.retrofit.response.CompanyShort

/**
 * Horizontal row of companies new to the catalog; a tap opens the company through the first
 * CompanyClickListener in events.
 */
class NewCompaniesWidget(context: Context) : DashboardWidget<CompanyShort>(context) {

    /**
     * The simple class name, so each widget class has a tag of its own.
     */
    override fun getTag(): String = this.javaClass.simpleName

    override fun getTitle(): String = Garnetix.getStr(R.string.new_companies)

    override fun getCount(): Int = companies.size

    private var companies = ArrayList<CompanyShort>()

    /**
     * There is one adapter per widget, built on first use. initCallbacks and onBindView reach the
     * same instance, so the listener set on it is still there once it is attached to the list.
     */
    private val adapter by lazy {
        NewCompaniesAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // With attachToRoot true, inflate adds the layout to container and returns container
        // itself, not the inflated root.
        return inflater.inflate(R.layout.view_dashboard_companies, container, true)
    }

    override fun initCallbacks() {
        // When events holds no CompanyClickListener, firstOrNull passes null.
        adapter.setCompanyClick(events.filterIsInstance<CompanyClickListener>().firstOrNull())
    }

    override fun onBindView() {
        setupCount()

        containerView?.findViewById<RecyclerView>(R.id.companies)?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Inside apply, a bare adapter means the RecyclerView's own property, so the widget's
            // field needs the qualified this.
            adapter = this@NewCompaniesWidget.adapter
            isNestedScrollingEnabled = false
        }
        // setItems runs even when containerView or the list view is missing, so the adapter always
        // holds the latest model.
        adapter.setItems(companies)
    }

    /**
     * Kept by reference, like the other company widgets.
     */
    override fun setModel(list: ArrayList<CompanyShort>) {
        companies = list
    }
}
