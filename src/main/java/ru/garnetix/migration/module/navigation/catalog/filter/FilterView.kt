package ru.garnetix.migration.module.navigation.catalog.filter

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.Filter

interface FilterView : BaseView {
    /**
     * A list to pick several items from.
     */
    fun showItems(filters: FilterModel)

    /**
     * A list to pick one item from.
     */
    fun showDialog(filters: FilterModel)
    fun showChooseCity()
    fun applyFilter(value: Filter?)
}
