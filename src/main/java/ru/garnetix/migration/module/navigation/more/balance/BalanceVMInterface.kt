/*
 * A tapped balance row reaches the view model by its list position.
 */
package ru.garnetix.migration.module.navigation.more.balance

interface BalanceVMInterface {
    fun onBalanceClicked(position: Int)
}
