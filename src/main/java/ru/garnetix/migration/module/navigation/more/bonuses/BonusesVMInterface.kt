/*
 * Lists the actions of the bonuses view model: loading the list through init and reacting to card
 * and entry taps.
 */
package ru.garnetix.migration.module.navigation.more.bonuses

import ru.garnetix.migration.entity.retrofit.response.UserBonusesResponse

interface BonusesVMInterface {
    fun init()

    fun onBonusesClicked(bonuses: UserBonusesResponse.Bonuses)

    fun onEntryClicked(bonuses: UserBonusesResponse.Bonuses)
}
