/*
 * Callbacks this screen offers beyond BaseView: opening the city, company, filter and map screens,
 * and resetting or updating paging.
 */
package ru.garnetix.migration.module.navigation.catalog

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Filter

interface CatalogView : BaseView {
    fun invalidate()
    fun openCity()
    fun openCompany(companyId: Int, name: String?)
    fun openFilter(filter: Filter, value: Category?)
    fun openMap(filter: Filter, value: Category?)
    fun updatePaging(count: Int)
}
