/*
 * Declares what the welcome screen can be told to open: each sign-in flow, phone entry, terms, the
 * old authorization and the main activity.
 */
package ru.garnetix.migration.module.auth.welcome

import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseView

interface WelcomeView : BaseView, ErrorView.ErrorListener {
    fun openPhoneFragment(code: String)
    fun openBeautyActivity()
    fun openFacebookAuthDialog()
    fun openGoogleAuthDialog()
    fun openOldAuthorization()
    fun openTermsOfUse()
    fun openYandexAuth()
}
