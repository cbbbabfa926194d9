package ru.garnetix.view.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import ru.garnetix.R
import ru.garnetix.listener.dashboard.BannerClickListener
import ru.garnetix.migration.entity.Banner
import ru.garnetix.migration.module.navigation.catalog.BackgroundsAdapter

/**
 * Pager of advertising banners without a header; a tap on a banner passes its link to every
 * BannerClickListener in events.
 */
class BannerWidget(context: Context) : DashboardWidget<Banner>(context) {

    override fun getTag(): String = this.javaClass.simpleName

    override fun getTitle(): String = ""

    override fun getCount(): Int = 0

    private var banners = ArrayList<Banner>()

    private val adapter by lazy {
        BackgroundsAdapter { _, position -> onBannerClick(position) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_dashboard_banners, container, true)
    }

    override fun initCallbacks() {}

    private fun onBannerClick(position: Int) {
        val url = banners.getOrNull(position)?.url ?: return
        events.forEach {
            if (it is BannerClickListener) {
                it.onBannerClick(url)
            }
        }
    }

    override fun onBindView() {
        containerView?.findViewById<ViewPager>(R.id.pager)?.adapter = adapter
        // One page per banner, so a page's position is its banner's index.
        adapter.items = banners.map { it.image.orEmpty() }
    }

    override fun setModel(list: ArrayList<Banner>) {
        banners = list
    }
}
