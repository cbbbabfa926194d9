/*
 * Backs the "more" menu screen by holding LiveData for the user, language label, bonuses and
 * balance, which the view observes, and by forwarding each menu tap to a matching navigation call
 * on the view. readArguments has to run before init, because init reads the stored push bundle to
 * decide whether to open bonuses or chats right away. init also shows the cached badges, loads
 * bonus and balance info for signed-in users and reposts the user. Both callbacks of logout call
 * root.logout and republish the user, so the request's outcome does not change what happens
 * locally.
 */
package ru.garnetix.migration.module.navigation.more

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.factory.PushFactory
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.Badges
import ru.garnetix.migration.entity.retrofit.response.UserInfoResponse
import ru.garnetix.migration.util.BadgesHolder
import ru.garnetix.preferences.Preferences

class MoreViewModel : BaseViewModel<MoreView>(), MoreViewModelInterface {

    /**
     * The initial values are read from Preferences when the view model is built, and init reposts
     * the user so that observers see any change made since then.
     */
    val providerUser = MutableLiveData(Preferences.getInstance().user)
    /**
     * The locale's display name is capitalized by that locale's own rules, for example "русский"
     * becomes "Русский".
     */
    val providerLanguage = MutableLiveData(Preferences.getInstance().appLocale.displayName.capitalize(Preferences.getInstance().appLocale))
    /**
     * Shows "0" until loadInfo posts "value iso" text, and stays "0" when the response list is
     * empty or the user is a guest.
     */
    val providerBonuses = MutableLiveData("0")
    val providerBalance = MutableLiveData("0")

    private var updateNeeded: Boolean = false


    /**
     * Set by readArguments and null when the screen opened without push data.
     */
    private var startArgs: Bundle? = null

    override fun init() {

        view.setupBadges(BadgesHolder.badgesData)

        val arg = startArgs
        if (arg != null) {
            // A bonus push opens bonuses and then clears the bundle, so the chat check below finds
            // no keys in the same bundle.
            if (arg.containsKey("type") && PushFactory.isBonus(arg.getString("type")))  {
                view.openBonuses()
                arg.clear()
            }

            // Needs a "message" key, but the kind of push is taken from "type", and the whole
            // bundle is passed to the view.
            if (arg.containsKey("message") && PushFactory.isChat(arg.getString("type"))) {
                view.openChats(arg)
            }
        }

        // Guests skip the request, so bonuses and balance keep their defaults.
        if (Preferences.getInstance().isUserAuthenticated) {
            loadInfo()
        }
        view.renderHistoryVersionIcon(Preferences.getInstance().isNeedUpdateVersion)
        providerUser.postValue(Preferences.getInstance().user)
    }

    override fun onProfileClicked() {
        view.openProfile()
    }

    override fun onCertificatesClicked() {
        view.onCertificatesClicked()
    }

    override fun onDiscountsClicked() {
        view.openDiscounts()
    }

    override fun onBonusesClicked() {
        view.openBonuses()
    }

    override fun onBalanceClicked() {
        view.openBalance()
    }

    override fun onChatsClicked() {
        view.openChats()
    }

    override fun onUpdateBadge(badges: Badges) {
        view.setupBadges(badges)
    }

    override fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }

    override fun onUpdateCodeReceived() {
        updateNeeded = true
    }

    override fun share() {
        view.openShareView()
    }

    override fun help() {
        view.openHelp()
    }

    override fun changeLanguage() {
        view.openLanguages()
    }

    override fun onPromoClicked() {
        view.openPromo()
    }

    override fun onAuthClicked() {
        view.openAuth()
    }

    override fun onSocialClicked() {
        view.openSocial()
    }

    override fun onVersionsClicked() {
        view.openVersions()
    }

    override fun logout() {
        this.view.showProgressDialog()
        // The success and error callbacks are identical, so the local logout and the user refresh
        // happen even when the API call fails.
        this.executeQuery(RepositoryImpl.getInstance().apiLogout(Preferences.getInstance().token),
            {
                hideProgressDialog()
                root.logout()
                providerUser.postValue(Preferences.getInstance().user)
            },
            {
                hideProgressDialog()
                root.logout()
                providerUser.postValue(Preferences.getInstance().user)
            })
    }

    override fun loadInfo()  {
         // Only the first entry of each list is shown, as value, a space, then iso; for example,
         // value "150" with iso "RUB" gives "150 RUB".
         executeQuery(repository.loadUserInfo(), { it: UserInfoResponse ->
            val bonuses = it.data.bonus
            val balances = it.data.balance

            if (balances.isNotEmpty()) {
                providerBalance.postValue(balances[0].value + " " + balances[0].iso)
            }

            if (bonuses.isNotEmpty()) {
                providerBonuses.postValue(bonuses[0].value + " " + bonuses[0].iso)
            }
        },{
            // Request failures go to the base class's onError and leave the provider values
            // unchanged.
            onError(it)
        })
    }
}
