/*
 * Lists a company's services in a list that does not scroll on its own, and reports taps on a
 * service or on its info control to ItemClickListener listeners as the service id plus this
 * widget's tag. onCreateView builds the adapter once, and onBindView fills in the title, the more
 * button, the count, the currency and the items. The currency is passed to the adapter only in
 * onBindView, so setCurrency has to come first.
 */
package ru.garnetix.view.company

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.services.StickyServicesAdapter
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.listener.company.ItemClickListener
import ru.garnetix.listener.company.MoreClickListener
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Service

class ServicesWidget(context: Context) : CompanyWidget<Service>(context) {

    private var title: String? = null
    private var adapter: StickyServicesAdapter? = null
    private var currency: Currency? = null

    override fun getTag(): String {
        return ServicesWidget::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        val rootView = inflater?.inflate(R.layout.view_company_services, container, true)
        val services = rootView?.findViewById<RecyclerView>(net.garnetix.fabio.R.id.services)
        // With nested scrolling off, the list moves with the outer scrolling page rather than
        // scrolling on its own.
        services?.isNestedScrollingEnabled = false
        adapter = StickyServicesAdapter(object : ServicesFragment.OnServiceClickLister {
            override fun onServicesClicked(service: Service) {
                events?.forEach {
                    if (it is ItemClickListener) {
                        it.onItemClicked(service.id, getTag())
                    }
                }
            }

            // An info tap sends the same event as a tap on the service itself.
            override fun onInfoClicked(item: Service) {
                events?.forEach {
                    if (it is ItemClickListener) {
                        it.onItemClicked(item.id, getTag())
                    }
                }
            }
        })
        services?.adapter = adapter
        return rootView
    }

    override fun onBindView() {
        containerView?.findViewById<TextView>(R.id.title)?.text = getTitle()
        // More is offered only when not all services were loaded: 5 items out of a count of 12
        // show the button, and 12 out of 12 hide it.
        containerView?.findViewById<View>(R.id.more_button)?.visibility =
            if (items.size < count) View.VISIBLE else View.GONE
        setupCount()
        containerView?.findViewById<View>(R.id.more_button)?.setOnClickListener {
            events?.forEach { if (it is MoreClickListener) it.onMoreClick(getTag()) }
        }
        adapter?.setCurrency(currency)
        adapter?.setAll(items)
    }

    fun setCurrency(currency: Currency?) {
        this.currency = currency
    }

    /**
     * Falls back to the generic services string when no custom title is set.
     */
    override fun getTitle(): String {
        return title ?: Garnetix.getStr(R.string.services)
    }

    override fun initCallbacks() {}
}
