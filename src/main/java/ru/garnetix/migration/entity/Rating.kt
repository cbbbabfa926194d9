/*
 * Keeps a running average rating with its review count and updates the average step by step as
 * ratings are added or removed.
 */
package ru.garnetix.migration.entity

import java.text.DecimalFormat

class Rating(var value: Float, private var reviewsCount: Int) {

    /**
     * Rebuilds the total from the average. For example, 4.0 over 2 reviews plus 5.0 gives 13.0 / 3
     * ≈ 4.33.
     */
    fun addRating(overallRating: Float) {
        val summ = value * reviewsCount + overallRating
        value = summ / (++reviewsCount).toFloat()
    }

    /**
     * Reverses addRating: 4.33 over 3 minus 5.0 gives (13 − 5) / 2 = 4.0. Reaching zero reviews
     * resets the value to 0 instead of dividing by zero.
     */
    fun removeRating(overallRating: Float) {
        reviewsCount--
        if (reviewsCount == 0) value = 0f else {
            val summ = value * (reviewsCount.toFloat() + 1.0f) - overallRating
            value = summ / reviewsCount.toFloat()
        }
    }

    val formatRating: String
        get() = DecimalFormat("##.#").format(value.toDouble())

    /**
     * Changes the count without touching value, so later add or remove calls weight the average by
     * the new count.
     */
    fun setCount(count: Int) {
        reviewsCount = count
    }
}
