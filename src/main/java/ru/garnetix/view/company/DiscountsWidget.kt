/*
 * Shows a company's deals in a horizontally paged ViewPager with a "more" button, and passes taps
 * to whichever entries of events implement the matching listener. Each onBindView builds a new
 * pager adapter, stores it in discountAdapter and only then gives it the current items, so the
 * cast to DiscountsAdapter and the setDiscounts call must come after setupViewPager.
 */
package ru.garnetix.view.company

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.discount.DiscountPagerAdapter
import ru.garnetix.adapter.discount.DiscountsAdapter
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.company.ItemClickListener
import ru.garnetix.listener.company.MoreClickListener
import ru.garnetix.migration.entity.Deal

class DiscountsWidget @JvmOverloads constructor(context: Context) : CompanyWidget<Deal>(context) {

    private var discountAdapter: PagerAdapter? = null

    private var global: Boolean = false

    override fun getTitle(): String {
        return Garnetix.getStr(R.string.discounts)
    }

    override val widgetTag: String get() {
        return "DiscountsWidget"
    }

    override fun getTag(): String {
        return widgetTag
    }

    /**
     * With attachToRoot true, inflate attaches the layout to container and returns container
     * itself, not the layout's own root.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View? =
            inflater?.inflate(R.layout.view_company_discounts, container, true)

    override fun initCallbacks() = Unit

    private fun setupViewPager(view: View?) {
        val pager: ViewPager? = view?.findViewById(R.id.discounts_pager)
        val adapter = DiscountPagerAdapter(createItemCLick(), global)
        discountAdapter = adapter
        pager?.adapter = adapter
        // Keeps two pages on each side of the current one alive. With clipping turned off,
        // neighbouring pages that fall into the padding are still drawn.
        pager?.offscreenPageLimit = 2
        pager?.pageMargin = Garnetix.getDimen(R.dimen.margin_8dp)
        pager?.clipToPadding = false
        pager?.clipChildren = false
    }

    private fun createItemCLick() = SimpleItemClickListener { _, position ->
        events?.forEach {
            // The item is looked up in items when the tap happens, so it comes from the latest
            // bound list.
            if (it is ItemClickListener) it.onItemClicked(items[position].id, widgetTag)
        }
    }

    override fun onBindView() {
        setupViewPager(containerView)
        val moreButton = containerView?.findViewById<View>(R.id.more_button)
        // Shown only while fewer items are loaded than count: 3 of 5 shows it, and 5 of 5 hides
        // it.
        moreButton?.visibility = if (items.size < count) View.VISIBLE else View.GONE
        setupCount()
        // In global mode the "more" button is always shown
        if (global) {
            moreButton?.visibility = View.VISIBLE
        }
        containerView?.findViewById<View>(R.id.more_button)?.setOnClickListener {
            events?.forEach {
                if (it is MoreClickListener) it.onMoreClick(widgetTag)
            }
        }
        (discountAdapter as DiscountsAdapter?)?.setDiscounts(items)
    }

}
