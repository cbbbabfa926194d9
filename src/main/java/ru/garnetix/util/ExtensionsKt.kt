/*
 * Reports night mode by masking the configuration's uiMode to its night bits.
 */
@file:JvmName("ExtensionsKt")

package ru.garnetix.util

import android.content.Context
import android.content.res.Configuration

fun Context.isDarkThemeOn(): Boolean {
    return resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
