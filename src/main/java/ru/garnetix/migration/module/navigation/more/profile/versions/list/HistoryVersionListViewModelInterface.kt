/*
 * Combines the view-model contract with the adapter's item callback in one type for the list
 * screen.
 */
package ru.garnetix.migration.module.navigation.more.profile.versions.list

import ru.garnetix.migration.module.navigation.more.profile.versions.list.adapter.HistoryVersionCallback

interface HistoryVersionListViewModelInterface : HistoryVersionCallback {

}
