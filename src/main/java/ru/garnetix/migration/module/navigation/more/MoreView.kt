/*
 * Declares the screen actions the more-menu view model can trigger: navigation to sections,
 * rendering the chat and version badges, and sharing. MoreFragment implements all of them.
 */
package ru.garnetix.migration.module.navigation.more

import android.os.Bundle

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.Badges

interface MoreView : BaseView {
    fun openBalance()
    fun openBonuses()
    fun setupBadges(badges: Badges)
    fun openPromo()
    fun openProfile()
    fun openAuth()
    fun openSocial()
    fun openShareView()
    fun openLanguages()
    fun openDiscounts()
    fun onCertificatesClicked()
    fun openChats(startArgs: Bundle? = null)
    fun openHelp()
    fun openVersions()
    fun renderHistoryVersionIcon(isNeedUpdate: Boolean)
}
