/*
 * Keeps a fixed list of supported language and region pairs, checks a locale against it, and maps
 * the stored app language together with the repository region to the code that is returned.
 */
package ru.garnetix.migration.util

import java.util.Locale

import ru.garnetix.R
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.module.auth.lang.LangItem
import ru.garnetix.preferences.Preferences

object LanguagesService {

    /**
     * An empty region marks an entry that matches only a locale with no country. For example, fr
     * with FR finds nothing, while pt with BR matches.
     */
    val langs = ArrayList<LangItem>()

    init {
        langs.add(LangItem("US", "en", R.drawable.ic_country_usa))
        langs.add(LangItem("RU", "ru", R.drawable.ic_country_russia))
        langs.add(LangItem("", "fr", R.drawable.ic_country_france))
        langs.add(LangItem("ES", "es", R.drawable.ic_country_spain))
        langs.add(LangItem("", "es", R.drawable.ic_country_spain_all))
        langs.add(LangItem("", "de", R.drawable.ic_country_germany))
        langs.add(LangItem("PT", "pt", R.drawable.ic_country_portugal))
        langs.add(LangItem("BR", "pt", R.drawable.ic_country_brazil))
        langs.add(LangItem("EE", "ee", R.drawable.ic_country_estonia))
        langs.add(LangItem("UA", "uk", R.drawable.ic_country_ukraine))
        langs.add(LangItem("TR", "tr", R.drawable.ic_country_turkey))
        langs.add(LangItem("IN", "hi", R.drawable.ic_country_hindi))
        langs.add(LangItem("", "pl", R.drawable.ic_country_poland))
    }

    fun containsCurrentLocation(lang: String , region: String): Boolean {
        // Locale normalises case, so "PT" with "br" matches the pt and BR entry.
        return containsCurrentLocation(Locale(lang, region));
    }

    fun containsCurrentLocation(locale: Locale): Boolean {
        for (item: LangItem in LanguagesService.langs) {
            // Both language and country must match exactly, so the scan goes through the whole
            // list in order and stops at the first hit.
            if (item.lang == locale.language && item.region == locale.country) {
                return true;
            }
        }
        return false;
    }

    fun getCurrentLang(): String {
        var appLang = Preferences.getInstance().appLang

        // pt with region BR returns "pb", es with an empty region returns "le", and every other
        // pair returns the stored language unchanged.
        if (appLang == "pt" && RepositoryImpl.getInstance().region == "BR") {
            appLang = "pb"
        } else if (appLang == "es" && RepositoryImpl.getInstance().region == "") {
            appLang = "le"
        }

        return appLang
    }
}
