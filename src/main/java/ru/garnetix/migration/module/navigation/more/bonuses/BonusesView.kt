/*
 * Lists the calls the view model makes on the screen: refreshing the list, toggling the empty
 * label, opening a bonus's operations, and starting a booking for a company.
 */
package ru.garnetix.migration.module.navigation.more.bonuses

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.company.CompanyInfo
import ru.garnetix.migration.entity.retrofit.response.UserBonusesResponse

interface BonusesView : BaseView {

    fun showEntryDialog(company: CompanyInfo)

    fun updateView(bonuses: List<UserBonusesResponse.Bonuses>)

    fun openOperationsFragment(bonuses: UserBonusesResponse.Bonuses)

    fun showEmptyView()

    fun hideEmptyView()
}
