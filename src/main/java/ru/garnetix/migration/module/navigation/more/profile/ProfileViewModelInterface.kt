/*
 * Declares the profile screen's click actions, plus the upload callback inherited from
 * FileLoader.FilesLoadingListener.
 */
package ru.garnetix.migration.module.navigation.more.profile

import ru.garnetix.migration.data.network.FileLoader

interface ProfileViewModelInterface : FileLoader.FilesLoadingListener {
    fun changePassword()
    fun onPolicyClicked()
    fun onStartOfWeekClicked()
    fun onLogoClicked()
    fun onDeleteAccountClicked()
    fun onProfileClicked()
}
