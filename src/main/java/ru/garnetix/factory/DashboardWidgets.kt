/*
 * Builds the home-screen widget list from a HomeResponse.Data: each key in data.order picks one
 * widget type. That widget is added only when its block in data.blocks is non-null, and is then
 * wired to factory.callbacks and filled from that block. The result follows the order of
 * data.order, so the response sets the layout, and keys with no matching case are skipped
 * silently.
 */
package ru.garnetix.factory

import android.content.Context

import ru.garnetix.migration.entity.retrofit.response.HomeResponse
import ru.garnetix.view.dashboard.AwardsWidget
import ru.garnetix.view.dashboard.BannerWidget
import ru.garnetix.view.dashboard.CategoriesWidget
import ru.garnetix.view.dashboard.CertificatesWidget
import ru.garnetix.view.dashboard.DashboardWidget
import ru.garnetix.view.dashboard.DealsWidget
import ru.garnetix.view.dashboard.ExamplesWidget
import ru.garnetix.view.dashboard.FavoritesWidget
import ru.garnetix.view.dashboard.NewCompaniesWidget
import ru.garnetix.view.dashboard.PopularWidget
import ru.garnetix.view.dashboard.VipWidget

/**
 * Returns a new list on every call, with each widget built on the given context. An empty
 * data.order yields an empty list.
 */
fun createDashboardWidgets(
    data: HomeResponse.Data,
    context: Context,
    factory: DashboardWidgetFactory
): ArrayList<DashboardWidget<*>> {
    val result = arrayListOf<DashboardWidget<*>>()
    // Duplicate keys are not filtered, so a key listed twice adds two widgets. Example: order
    // ["vip", "x", "popular"] with populars null yields a list holding a single VipWidget.
    data.order.forEach {
        when (it) {
            "examples" -> {
                // Keys and block names differ here: "examples" reads examples2, "shares" reads
                // deals, "new" reads new and "popular" reads populars.
                if (data.blocks.examples2 != null) {
                    result += ExamplesWidget(context).apply {
                        setEvents(factory.callbacks)
                        setImage(data.blocks.examples2)
                        // The examples widget takes its image from examples2 and starts with an
                        // empty model list.
                        setModel(arrayListOf())
                    }
                }
            }
            "categories" -> {
                if (data.blocks.categories != null) {
                    result += CategoriesWidget(context).apply {
                        setEvents(factory.callbacks)
                        setModel(data.blocks.categories)
                    }
                }
            }
            "certificates" -> {
                // The certificates block is only checked for presence; the widget receives
                // callbacks but no model from it.
                if (data.blocks.certificates != null) {
                    result += CertificatesWidget(context).apply {
                        setEvents(factory.callbacks)
                    }
                }
            }
            "favorites" -> {
                if (data.blocks.favorites != null) {
                    result += FavoritesWidget(context).apply {
                        setModel(data.blocks.favorites)
                        setEvents(factory.callbacks)
                    }
                }
            }
            "shares" -> {
                if (data.blocks.deals != null) {
                    result += DealsWidget(context).apply {
                        setEvents(factory.callbacks)
                        setGlobal()
                        // Only the short list is shown as the model, while count takes the full
                        // total from the response.
                        setModel(data.blocks.deals.shortList)
                        count = data.blocks.deals.total
                    }
                }
            }
            "new" -> {
                if (data.blocks.new != null) {
                    result += NewCompaniesWidget(context).apply {
                        setEvents(factory.callbacks)
                        setModel(data.blocks.new)
                    }
                }
            }
            "popular" -> {
                if (data.blocks.populars != null) {
                    result += PopularWidget(context).apply {
                        setEvents(factory.callbacks)
                        setModel(data.blocks.populars)
                    }
                }
            }
            "vip" -> {
                if (data.blocks.vip != null) {
                    result += VipWidget(context).apply {
                        setEvents(factory.callbacks)
                        setModel(data.blocks.vip)
                    }
                }
            }
            "banners" -> {
                if (data.blocks.banners != null) {
                    result += BannerWidget(context).apply {
                        setEvents(factory.callbacks)
                        setModel(data.blocks.banners)
                    }
                }
            }
            "awards_banner" -> {
                if (data.blocks.awardsBanner != null) {
                    result += AwardsWidget(context).apply {
                        setEvents(factory.callbacks)
                        // The single awards banner is passed as a one-element list.
                        setModel(arrayListOf(data.blocks.awardsBanner))
                    }
                }
            }
        }
    }

    return result
}
