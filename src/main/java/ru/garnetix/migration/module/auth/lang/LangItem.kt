package ru.garnetix.migration.module.auth.lang

import java.util.Locale

/**
 * A language the app offers, with the region it stands for ("" for no particular region) and its
 * flag. oneLangName is the language's own name for itself, diffLangName its name in the language
 * the app shows now.
 */
class LangItem(val region: String, val lang: String, val langIcon: Int) {

    /**
     * The app keeps Estonian under "ee" (values-ee), which is Ewe's code: its names are Estonian's.
     */
    private val locale: Locale
        get() = Locale(if (lang == "ee") "et" else lang, region)

    val oneLangName: String
        get() = locale.getDisplayName(locale).titled(locale)

    val diffLangName: String
        get() = locale.getDisplayName(Locale.getDefault()).titled(Locale.getDefault())

    private fun String.titled(locale: Locale) = replaceFirstChar { it.titlecase(locale) }
}
