/*
 * Holds the profile screen's state as LiveData read from Preferences and forwards each click to
 * the ProfileView as the matching show or open call. After an avatar upload, it saves the first
 * image as the user's icon and writes the returned user to both the LiveData and Preferences, so a
 * later init reads the new data.
 */
package ru.garnetix.migration.module.navigation.more.profile

import androidx.lifecycle.MutableLiveData
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.ServerImage
import ru.garnetix.migration.entity.retrofit.request.SaveUserRequest
import ru.garnetix.preferences.Preferences

class ProfileViewModel : BaseViewModel<ProfileView>(), ProfileViewModelInterface {
    val providerUser = MutableLiveData(Preferences.getInstance().user)
    /**
     * Maps the stored start day: 1 to Monday, 2 to Sunday, any other value, e.g. 0, to the
     * regional label; init repeats this mapping, so both must change together.
     */
    val providerStartOfWeek = MutableLiveData(
            Garnetix.getStr(when (Preferences.getInstance().currentStartDayOfWeek) {
                1 -> R.string.start_day_of_week_monday
                2 -> R.string.start_day_of_week_sunday
                else -> R.string.start_day_of_week_region
            })
    )
    override fun init() {
        // postValue lets init be called from any thread; observers get the values on the main
        // thread.
        providerUser.postValue(Preferences.getInstance().user)
        providerStartOfWeek.postValue(
                Garnetix.getStr(when (Preferences.getInstance().currentStartDayOfWeek) {
                    1 -> R.string.start_day_of_week_monday
                    2 -> R.string.start_day_of_week_sunday
                    else -> R.string.start_day_of_week_region
                })
        )
    }

    override fun changePassword() {
        view.showPasswordDialog()
    }

    override fun onPolicyClicked() {
        view.openPolicy()
    }

    override fun onStartOfWeekClicked() {
        view.openWeekStartSettings()
    }

    override fun onLogoClicked() {
        view.showLogo()
    }

    override fun onDeleteAccountClicked() {
        view.showDeleteDialog()
    }

    override fun onProfileClicked() {
        view.showUserDialog()
    }

    override fun onFilesLoaded(images: ArrayList<ServerImage>) {
        // An empty list is ignored, and only the first image's id is sent, as a string.
        if(images.isNotEmpty()) {
            val request = SaveUserRequest.createIconChange(images[0].id.toString())
            executeQuery(
                    repository.apiUserSave(request),
                    {
                        // Errors reported inside a returned response are only toasted; failures of
                        // the call itself go to onError.
                        if (it.isError) Garnetix.showToast(it.error.message)
                        else {
                            providerUser.postValue(it.data)
                            Preferences.getInstance().setUserResponse(it)
                        }
                    },{ onError(it) }
            )
        }
    }
}
