/*
 * Lists a company's group services with prices in a set currency. It reports item taps, the
 * per-item Book button and the more button to the matching listeners in events. onCreateView
 * builds the adapter once, while onBindView sets the title, more-button visibility, currency and
 * items each time, so setCurrency only takes effect at the next bind.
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
import ru.garnetix.fragment.groupService.adapter.WidgetGroupServiceAdapter
import ru.garnetix.listener.company.ItemClickListener
import ru.garnetix.listener.company.MoreClickListener
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.groupservice.GroupService

class GroupServicesWidget @JvmOverloads constructor(context: Context) :
        CompanyWidget<GroupService>(context), View.OnClickListener {

    private var widgetGroupServiceAdapter: WidgetGroupServiceAdapter? = null
    private var currency: Currency? = null
    private var title: String? = null

    override fun getTitle(): String = title ?: Garnetix.getStr(R.string.group_services)

    /**
     * This is the simple class name, GroupServicesWidget, without its package.
     */
    override val widgetTag: String get() = GroupServicesWidget::class.java.simpleName

    override fun getTag(): String  = widgetTag

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        val view = inflater?.inflate(R.layout.view_company_group_services, container, true)
        val recyclerView = view?.findViewById<RecyclerView>(net.garnetix.fabio.R.id.groupServices)?.apply {
            isNestedScrollingEnabled = false
        }

        // Taps are reported by item id and widget tag, the Book button by the class's full name. An
        // item with a null id is reported as 0.
        widgetGroupServiceAdapter = WidgetGroupServiceAdapter { clickedView: View, position: Int ->
            events?.forEach {
                if (it is ItemClickListener) {
                    // The check uses the id of the view the adapter passes in, so a tap on any
                    // other view in the row counts as a plain item tap.
                    if (clickedView.id == R.id.btnRecord) {
                        it.onItemClicked(items[position].id?.toInt() ?: 0, GroupServicesWidget::class.java.name)
                    } else {
                        it.onItemClicked(items[position].id?.toInt() ?: 0, widgetTag)
                    }
                }
            }
        }

        recyclerView?.adapter = widgetGroupServiceAdapter

        return view
    }

    override fun onBindView() {
        // The non-nullable cast needs containerView to be set and to hold an R.id.title view;
        // otherwise it throws instead of skipping.
        val titleTextView = containerView?.findViewById<View>(R.id.title) as TextView
        titleTextView.text = getTitle()

        val moreButton = containerView?.findViewById<View>(R.id.more_button)
        moreButton?.visibility = if (items.size < count) View.VISIBLE else View.GONE
        setupCount()
        // The currency is assigned before setAll so that rows bound from the new list already use
        // it.
        widgetGroupServiceAdapter?.currency = currency
        widgetGroupServiceAdapter?.setAll(items)
        containerView?.findViewById<View>(R.id.more_button)?.setOnClickListener(this)
    }

    override fun initCallbacks() = Unit

    /**
     * Registered only on the more button in onBindView, so it notifies only MoreClickListener
     * entries, with this widget's tag.
     */
    override fun onClick(view: View) {
        events?.forEach {
            if (it is MoreClickListener)
                it.onMoreClick(widgetTag)
        }
    }

    fun setCurrency(currency: Currency?) {
        this.currency = currency
    }
}
