/*
 * Holds the name and e-mail edited in the user dialog, fills them from the stored user, and sends
 * them to the server through repository.apiUserSave. A progress dialog is shown before the request
 * and hidden when a response arrives. An error response goes to onError and leaves the dialog
 * open, while a success saves the response in Preferences and closes the view.
 */
package ru.garnetix.migration.module.navigation.more.profile.info

import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.retrofit.request.SaveUserRequest
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.preferences.Preferences

class UserViewModel : BaseViewModel<UserView>(), UserViewModelInterface {

    /**
     * Both fields start as "" until init posts the stored values; postValue delivers them later on
     * the main thread, and a missing user posts null.
     */
    val providerName = MutableLiveData("")
    val providerEmail = MutableLiveData("")

    override fun init() {
        providerName.postValue(Preferences.getInstance().user?.name)
        providerEmail.postValue(Preferences.getInstance().user?.email?.value)
    }

    override fun changeUser() {
        showProgressDialog()
        val query = repository.apiUserSave(
            SaveUserRequest.createDataChange(
                providerName.value,
                providerEmail.value
            )
        )
        executeQuery(query,
            Consumer<UserResponse> {
                hideProgressDialog()
                if (it.isError) {
                    onError(it.error)
                    return@Consumer
                }
                // The hint appears only when confirmed equals 0, so a null email or a null
                // confirmed value shows nothing.
                if (it.data.email?.confirmed == 0) {
                    view.showMessage(R.string.hint_email_confirmation)
                }
                // The response is saved before the view closes, and closing is what posts the
                // USER_SAVE result.
                Preferences.getInstance().setUserResponse(it)
                view.closeDialog()
            },
            Consumer<Throwable> { onError(it) })
    }

}
