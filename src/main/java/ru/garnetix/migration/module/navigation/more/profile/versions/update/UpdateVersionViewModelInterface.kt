package ru.garnetix.migration.module.navigation.more.profile.versions.update

interface UpdateVersionViewModelInterface {
    /**
     * Remembers that the banner of this version was closed.
     */
    fun onCloseClicked()
    fun onViewClicked()
    fun onExpandClicked()
    fun updateShowDescription()
}
