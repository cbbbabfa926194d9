/*
 * Stand-in for the Yandex auth SDK (the served authsdk 2.1.0 lacks this API, and signing in needs
 * the Yandex apps or website, which the test host does not have). Signing in is choosing an account
 * in the system account chooser; the OAuth token handed back is "yandex:<account name>", which the
 * backend stand-in accepts for social/yandex_id/.
 */
package com.yandex.authsdk

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class YandexAuthOptions(val context: Context)

class YandexAuthLoginOptions

class YandexAuthToken(val value: String, val expiresIn: Long)

class YandexAuthException(message: String) : Exception(message)

class YandexAuthSdk private constructor(val options: YandexAuthOptions) {

    /**
     * A chosen account gives a token, a cancelled chooser gives null (as the SDK reports a user's
     * cancel), and an answer without an account fails.
     */
    val contract: ActivityResultContract<YandexAuthLoginOptions, Result<YandexAuthToken?>> =
        object : ActivityResultContract<YandexAuthLoginOptions, Result<YandexAuthToken?>>() {
            override fun createIntent(context: Context, input: YandexAuthLoginOptions): Intent =
                AccountManager.newChooseAccountIntent(
                    null, null, arrayOf(ACCOUNT_TYPE), null, null, null, null
                )

            override fun parseResult(resultCode: Int, intent: Intent?): Result<YandexAuthToken?> {
                if (resultCode == Activity.RESULT_CANCELED) return Result.success(null)
                val accountName = intent?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
                return if (resultCode == Activity.RESULT_OK && !accountName.isNullOrEmpty()) {
                    Result.success(YandexAuthToken("yandex:$accountName", TOKEN_LIFETIME_SECONDS))
                } else {
                    Result.failure(YandexAuthException("No account was chosen"))
                }
            }
        }

    companion object {
        private const val ACCOUNT_TYPE = "com.yandex.passport"
        private const val TOKEN_LIFETIME_SECONDS = 365L * 24 * 60 * 60

        fun create(options: YandexAuthOptions): YandexAuthSdk = YandexAuthSdk(options)
    }
}
