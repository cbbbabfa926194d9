package ru.garnetix.util

import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager

import java.util.Locale

import ru.garnetix.Garnetix
import ru.garnetix.preferences.Preferences

/**
 * Applies the app language chosen on the language screen (Preferences.getAppLang) to a context,
 * and makes it the default Locale for formatting.
 */
object LocaleHelper {

    /**
     * Returns base wrapped in the stored language. It reads the preferences of base itself,
     * because the application context is not set yet when the Application attaches.
     */
    @JvmStatic
    fun onAttach(base: Context): Context {
        val lang = PreferenceManager.getDefaultSharedPreferences(base)
            .getString(Preferences.APP_LANG, Garnetix.getLanguage()) ?: Garnetix.getLanguage()
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }
}
