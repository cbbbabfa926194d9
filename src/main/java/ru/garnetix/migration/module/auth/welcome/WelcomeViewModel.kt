/*
 * Loads the login types offered for the stored country and publishes them to the screen, and turns
 * a social sign-in token into either a logged-in session or a hand-off to phone entry. Every
 * request goes through executeQuery with two Consumers: the first checks isError on the wrapped
 * response, and the second receives thrown errors. Load failures go to onGlobalError, while token
 * failures go to onError. The click handlers only forward to view navigation methods.
 */
package ru.garnetix.migration.module.auth.welcome

import androidx.lifecycle.MutableLiveData

import io.reactivex.functions.Consumer

import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.data.network.appservices.SendDeviceTokenService
import ru.garnetix.migration.entity.LoginTypes
import ru.garnetix.preferences.Preferences

class WelcomeViewModel: BaseViewModel<WelcomeView>(), WelcomeInterface {

    /**
     * Filled by postValue from the success path of init, so a value set from a background thread
     * still reaches observers.
     */
    val providerLoginTypes = MutableLiveData<LoginTypes>()

    override fun init() {
        showProgressBar()

        // The country code is read from Preferences when init runs, so a later change of country
        // only takes effect on the next init.
        executeQuery(repository.getLoginTypes(Preferences.getInstance().checkedCountryCode, "android", "149", "garnetix.fabio"),
            Consumer {
                if (it.isError) {
                    onGlobalError(it.error)
                } else {
                    // The error view is cleared before the list is published, so the new login
                    // types replace any earlier error state.
                    view.hideErrorView()
                    hideProgressBar()

                    providerLoginTypes.postValue(it.data)
                }
            },
            Consumer { onGlobalError(it) }
        )
    }

    override fun sendSocialTokenToServer(token: String, networkName: String, uuid: String?) {
        view.showProgressDialog()

        // A null uuid selects the shorter form of addSocialTokenApiCall; otherwise the uuid is
        // sent together with the extra fixed arguments.
        if (uuid == null)
            executeQuery(repository.addSocialTokenApiCall(networkName, token, "1"),
                Consumer {
                    if (it.isError) {
                        onError(it.error)
                    } else {
                        view.hideProgressDialog()
                        // A positive id means the token matched an account, so the response is
                        // stored and the device token service is started before the main screen
                        // opens. An id of 0 or below opens the phone fragment with the returned
                        // code instead.
                        if (it.data.id > 0) {
                            Preferences.getInstance().setUserResponse(it)
                            SendDeviceTokenService.start()
                            view.openBeautyActivity()
                        } else {
                            view.openPhoneFragment(it.data.code)
                        }
                    }
                },
                Consumer { onError(it) }
            ) else
                executeQuery(repository.addSocialTokenApiCall(networkName, token, "1", uuid, "db", "android"),
                    Consumer {
                        if (it.isError) {
                            onError(it.error)
                        } else {
                            view.hideProgressDialog()
                            if (it.data.id > 0) {
                                Preferences.getInstance().setUserResponse(it)
                                SendDeviceTokenService.start()
                                view.openBeautyActivity()
                            } else {
                                view.openPhoneFragment(it.data.code)
                            }
                        }
                    },
                    Consumer { onError(it) }
                )

    }

    override fun onPhoneClick() {
        view.openOldAuthorization()
    }

    override fun onGoogleClick() {
        view.openGoogleAuthDialog()
    }

    override fun onFacebookClick() {
        view.openFacebookAuthDialog()
    }

    override fun onYandexClick() {
        view.openYandexAuth()
    }

    override fun onTermsOfUseClick() {
        view.openTermsOfUse()
    }

}
