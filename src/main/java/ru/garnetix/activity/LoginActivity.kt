/*
 * Hosts authorization and picks its first fragment without a back stack: WelcomeFragment when the
 * stored started flag is set, ChooseCityFragment otherwise. It does not call super when saving
 * state, so nothing is written to outState.
 */
package ru.garnetix.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.migration.module.auth.city.ChooseCityFragment
import ru.garnetix.migration.module.auth.welcome.WelcomeFragment
import ru.garnetix.preferences.Preferences

class LoginActivity : BaseActivity() {

    override val layoutId: Int = R.layout.activity_auth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragmentWithoutStack(
            if (Preferences.getInstance().isStarted) {
                WelcomeFragment.newInstance()
            } else
                ChooseCityFragment()
        )
    }

    /**
     * Reads the code query parameter from the incoming intent's data, if any.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.data?.getQueryParameter("code")
    }

    override fun onSaveInstanceState(outState: Bundle) {}

    companion object {
        const val VK_AUTH = "VK_AUTH"
        const val VK_AUTH_RESULT_URL = "VK_AUTH_RESULT_URL"

        /**
         * The start intent carries no extras.
         */
        @JvmStatic
        fun getStartIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }
}
