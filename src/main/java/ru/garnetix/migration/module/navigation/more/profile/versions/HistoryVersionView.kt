/*
 * Declares the callbacks HistoryVersionViewModel uses to drive the fragment: navigation, the
 * update link and the description text.
 */
package ru.garnetix.migration.module.navigation.more.profile.versions

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.HistoryVersion

interface HistoryVersionView : BaseView {
    fun openListVersions(actualVersion: String)
    fun openUpdateLink(historyVersion: HistoryVersion)
    fun expandDescription()
    fun updateDescription(description: String)
}
