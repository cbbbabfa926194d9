/*
 * Shared request codes, a day length and bundle keys used across the app.
 */
package ru.garnetix.migration.util

object AppConstants {

    const val NAVIG_RC_OPEN_DASHBOARD = 8181
    const val NAVIG_RELOAD_FRAGMENT = 1237
    const val NAVIG_RC_OPEN_ENTRIES = 8989
    const val NAVIG_RC_OPEN_DEALS = 2123
    const val NAVIG_RC_OPEN_CATALOG = 8383
    const val NAVIG_RC_OPEN_DISCOUNT = 8738
    const val NAVIG_RC_OPEN_MORE = 8739
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    const val DAY_IN_MILLIS = 86400000L
    const val CLIENT_FILTER_ID = 21355121

    /**
     * Bundle keys are plain strings, so each must stay unique among extras in the same bundle.
     */
    const val NAVIGATION_ITEM = "navigation_item"
    const val WINDOW_ITEM = "window_item"
    const val DATA = "data"

    const val SELECTED_PAGE = "SELECTED_PAGE"
    const val ARGUMENT_SLIDE = "slide"
}
