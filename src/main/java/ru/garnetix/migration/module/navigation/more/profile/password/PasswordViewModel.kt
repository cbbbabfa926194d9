/*
 * Holds the new password and its repeat for the password dialog and sends both to the server
 * through repository.apiUserSave built with createPasswordChange. An error response goes to
 * onError and leaves the dialog open. On success the progress dialog is hidden, a success message
 * is shown, and the view is closed.
 */
package ru.garnetix.migration.module.navigation.more.profile.password

import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.User
import ru.garnetix.migration.entity.retrofit.request.SaveUserRequest
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.preferences.Preferences

class PasswordViewModel : BaseViewModel<PasswordView>(), PasswordViewModelInterface {

    /**
     * Read from Preferences once, when the view model is constructed, and not refreshed anywhere
     * in this class.
     */
    val providerUser: MutableLiveData<User> = MutableLiveData(Preferences.getInstance().user)
    val providerNew = MutableLiveData("")
    val providerRepeat = MutableLiveData("")

    override fun init() {
    }

    override fun changePassword() {
        showProgressDialog()
        // Both values are sent as they stand; the dialog has already checked that they are
        // non-empty and equal before this runs.
        val query = repository.apiUserSave(
            SaveUserRequest.createPasswordChange(
                providerNew.value,
                providerRepeat.value
            )
        )
        executeQuery(query,
            Consumer<UserResponse> {
                if (it.isError) {
                    onError(it.error)
                    return@Consumer
                }

                hideProgressDialog()
                // The message is shown before closeDialog, so it is raised while the dialog is
                // still open.
                view.showMessage(R.string.successful_password)
                view.closeDialog()
            },
            Consumer<Throwable> { onError(it) })
    }

}
