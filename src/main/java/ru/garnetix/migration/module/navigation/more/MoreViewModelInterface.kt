/*
 * Lists what the "more" screen's view model must handle: the info load, one handler for each menu
 * entry, badge updates, push arguments, an update signal and logout. MoreViewModel implements each
 * handler mostly by forwarding to its view.
 */
package ru.garnetix.migration.module.navigation.more

import android.os.Bundle
import ru.garnetix.migration.entity.Badges

interface MoreViewModelInterface {

    fun loadInfo()

    fun onProfileClicked()

    fun onCertificatesClicked()

    fun onDiscountsClicked()

    fun onBonusesClicked()

    fun onBalanceClicked()

    fun onChatsClicked()

    fun onUpdateBadge(badges: Badges)

    /**
     *  Передаем аргументы из пуша
     */
    fun readArguments(arguments: Bundle?)

    fun onUpdateCodeReceived()

    fun share()

    fun help()

    fun changeLanguage()

    fun onPromoClicked()

    fun onAuthClicked()

    fun onSocialClicked()

    fun onVersionsClicked()

    fun logout()

}
