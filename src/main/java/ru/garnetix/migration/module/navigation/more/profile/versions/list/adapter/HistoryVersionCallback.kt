/*
 * Callback through which the version list reports update-button taps.
 */
package ru.garnetix.migration.module.navigation.more.profile.versions.list.adapter

import ru.garnetix.migration.entity.HistoryVersion

interface HistoryVersionCallback {
    fun onUpdateClicked(historyVersion: HistoryVersion)
}
