/*
 * Lets callers replace or append deals in any deal adapter alike.
 */
package ru.garnetix.adapter.discount

import ru.garnetix.migration.entity.Deal

interface DiscountsAdapter {

    fun setDiscounts(discountArrayList: ArrayList<Deal>)

    fun addDiscounts(discountArrayList: ArrayList<Deal>)
}
