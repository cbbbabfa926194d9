/*
 * Calls the discounts view model makes on its screen: update the list, toggle the empty state and
 * open a company.
 */
package ru.garnetix.migration.module.navigation.more.discounts

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.Discount

interface DiscountsView : BaseView {

    fun updateView(discounts: List<Discount>)

    fun openCompanyFragment(discount: Discount)

    fun showEmptyView()

    fun hideEmptyView()
}
