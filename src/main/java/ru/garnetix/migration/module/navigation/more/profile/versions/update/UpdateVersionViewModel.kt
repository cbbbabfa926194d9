/*
 * Holds the HistoryVersion shown in the update dialog, publishes it through providerUpdateVersion,
 * and turns clicks into calls on the dialog's view.
 */
package ru.garnetix.migration.module.navigation.more.profile.versions.update

import androidx.lifecycle.MutableLiveData

import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.HistoryVersion
import ru.garnetix.preferences.Preferences

class UpdateVersionViewModel : BaseViewModel<UpdateVersionView>(), UpdateVersionViewModelInterface {
    var updateVersion: HistoryVersion = HistoryVersion()

    override fun init() {
        providerUpdateVersion.postValue(updateVersion)
        view.setTextToTextView(updateVersion)
    }

    override fun onCloseClicked() {
        // Closing records the dialog as shown and stores this version as the last closed banner
        // before dismissing.
        Preferences.getInstance().setUpdateDialogShow(true)
        Preferences.getInstance().setLastVersionOfClosedBanner(updateVersion.version)
        view.dismissDialog()
    }

    override fun onViewClicked() {
        view.openTab(updateVersion)
    }

    override fun onExpandClicked() {
        view.expandDescription()
    }

    override fun updateShowDescription() {
        updateVersion.expandDescription = !updateVersion.expandDescription
        providerUpdateVersion.postValue(updateVersion)
    }

    /**
     * Initialized after updateVersion, so it first holds the default instance until init posts the
     * one the dialog assigned.
     */
    val providerUpdateVersion = MutableLiveData<HistoryVersion>(updateVersion)

}
