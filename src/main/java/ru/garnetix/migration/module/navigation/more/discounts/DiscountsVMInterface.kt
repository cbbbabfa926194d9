/*
 * A tapped discount row reaches the view model by its list position.
 */
package ru.garnetix.migration.module.navigation.more.discounts

interface DiscountsVMInterface {
    fun onDiscountClicked(position: Int)
}
