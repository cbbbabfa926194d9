/*
 * Callbacks through which the view model drives the dialog: the paging update with the loaded
 * count, and opening details, booking, chat or a route.
 */
package ru.garnetix.migration.module.navigation.catalog.map.cluster

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.company.CompanyInfo

interface ClusterView : BaseView {

	fun updatePaging(count: Int)

	fun showCompany(company: CompanyInfo)

	fun showBookingDialog(company: Company)

	fun showChat(company: Company)

	fun route(company: Company)
}
