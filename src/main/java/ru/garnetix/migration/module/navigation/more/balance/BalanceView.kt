/*
 * Callbacks that BalanceViewModel uses to push loaded balances, the empty state and navigation
 * into the screen.
 */
package ru.garnetix.migration.module.navigation.more.balance

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.Balance

interface BalanceView : BaseView {
    fun updateView(balances: List<Balance>)
    fun openBalanceFragment(balance: Balance)
    fun showEmptyView()
    fun hideEmptyView()
}
