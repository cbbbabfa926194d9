/*
 * Shows deals as a paged carousel with a "more" button. setModel replaces the deal list, and
 * onBindView builds a fresh pager adapter on every bind, sets the button's visibility by comparing
 * the list size with count, and hands the list to the adapter. Item taps turn the page position
 * into a deal id and go to each ItemClickListener, while "more" taps go to each MoreClickListener;
 * both carry getTag(). setGlobal has to run before binding, because the adapter reads the global
 * flag only when it is created.
 */
package ru.garnetix.view.dashboard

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

class DealsWidget(context: Context) : DashboardWidget<Deal>(context), View.OnClickListener {

    private var discountAdapter: PagerAdapter? = null
    private var discounts = ArrayList<Deal>()
    private var global = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val inflate =
            inflater.inflate(R.layout.view_company_discounts, container, true)
        return inflate
    }

    override fun initCallbacks() {}
    private fun setupViewPager(view: View) {
        val viewPager: ViewPager = view.findViewById(R.id.discounts_pager)
        discountAdapter = DiscountPagerAdapter(createItemCLick(), global)
        viewPager.adapter = discountAdapter
        // Keeping two pages alive on each side, together with disabled clipping, lets the
        // neighbouring cards stay drawn beside the current one.
        viewPager.offscreenPageLimit = 2
        viewPager.pageMargin = Garnetix.getDimen(R.dimen.margin_8dp)
        viewPager.clipToPadding = false
        viewPager.clipChildren = false
    }

    private fun createItemCLick(): SimpleItemClickListener {
        return SimpleItemClickListener { _, position ->
            this.events.forEach {
                if (it is ItemClickListener) {
                    // Position indexes the current discounts list, so it must match the list the
                    // adapter was last given.
                    it.onItemClicked(discounts[position].id, getTag())
                }
            }
        }
    }


    override fun onBindView() {
        // Throws if the view has not been created yet.
        val view = containerView!!

        setupViewPager(view)

        // The "more" button is shown only when not all deals are loaded
        view.findViewById<View>(R.id.more_button).visibility =
            if (discounts.size >= count) View.GONE else View.VISIBLE
        setupCount()

        // Global mode overrides the size check. For example, 10 loaded deals with count 10 hide
        // the button, and 3 of 10 show it, but with global set it is visible in both cases.
        if (global) {
            view.findViewById<View>(R.id.more_button).visibility = View.VISIBLE
        }

        view.findViewById<View>(R.id.more_button).setOnClickListener(this)

        (discountAdapter as DiscountsAdapter).setDiscounts(discounts)
    }

    override fun onClick(view: View) {
        events.forEach {
            when (it) {
                is MoreClickListener -> it.onMoreClick(getTag())
            }
        }
    }

    override fun setModel(array: ArrayList<Deal>) {
        discounts = array
        invalidate()
    }

    /**
     * A fixed string, so the tag does not depend on the class name.
     */
    override fun getTag(): String = "DealsWidget"

    override fun getTitle(): String = Garnetix.getStr(R.string.discounts)

    override fun getCount(): Int = count

    fun setGlobal() {
        global = true
    }

}
