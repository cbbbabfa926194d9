/*
 * Handlers without arguments for the version history screen's taps and its expandable description.
 */
package ru.garnetix.migration.module.navigation.more.profile.versions

interface HistoryVersionViewModelInterface {
    fun onHistoryVersionsClicked()
    fun onVersionUpdateClicked()
    fun onExpandClicked()
    fun updateExpandDescription()
}
