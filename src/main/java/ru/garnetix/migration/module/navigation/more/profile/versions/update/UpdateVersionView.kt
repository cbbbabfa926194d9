/*
 * Calls UpdateVersionViewModel makes into its dialog to fill, toggle, open the store for and close
 * the update sheet.
 */
package ru.garnetix.migration.module.navigation.more.profile.versions.update

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.HistoryVersion

interface UpdateVersionView : BaseView {
    fun setTextToTextView(historyVersion: HistoryVersion)

    fun expandDescription()

    fun openTab(historyVersion: HistoryVersion)

    fun dismissDialog()
}
