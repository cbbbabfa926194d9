/*
 * Defines what the view model may ask of the list screen: report the loaded count and handle a
 * picked version.
 */
package ru.garnetix.migration.module.navigation.more.profile.versions.list

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.HistoryVersion

interface HistoryVersionListView : BaseView {
    fun updatePaging(size: Int)
    fun openUpdateLink(historyVersion: HistoryVersion)
}
