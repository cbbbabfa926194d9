/*
 * Declares what the map catalog screen must render on request: redrawing itself, opening a filter
 * editor, and dialogs for a single company or a list of companies.
 */
package ru.garnetix.migration.module.navigation.catalog.map

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Filter
import ru.garnetix.migration.entity.company.CompanyInfo

interface MapCatalogView : BaseView {

    fun invalidate()

    fun showFilter(filter: Filter, category: Category?)

    fun showCompanyDialog(data: CompanyInfo)

    fun showCompaniesDialog(list: ArrayList<Company>, companies: List<Int>)

}
