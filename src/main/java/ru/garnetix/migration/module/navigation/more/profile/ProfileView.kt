/*
 * Actions the profile view model asks its screen for: showing dialogs and opening screens.
 */
package ru.garnetix.migration.module.navigation.more.profile

import ru.garnetix.migration.common.core.BaseView

interface ProfileView : BaseView {
    fun showPasswordDialog()
    fun openPolicy()
    fun openWeekStartSettings()
    fun showLogo()
    fun showDeleteDialog()
    fun showUserDialog()
}
