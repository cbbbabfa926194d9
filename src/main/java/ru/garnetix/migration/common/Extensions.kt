/*
 * Extension helpers for Android code. Parcelable reads from Intent and Bundle use the class-typed
 * API on SDK 33 and above and the untyped call below it. A URL decorator adds query parameters
 * taken from the current language, the saved token and the theme. The rest are short colour and
 * drawable lookups and a Gson parser that turns a JSON array into a typed list.
 */
package ru.garnetix.migration.common

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBinding

import com.google.gson.reflect.TypeToken

import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.util.LanguagesService
import ru.garnetix.preferences.Preferences

/**
 * Returns null when the key is absent. Below SDK 33 the untyped call relies on the reified T for
 * the cast, so clazz is only read on newer systems.
 */
inline fun <reified T: Parcelable> Intent.getParcelable(key: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= 33) {
        getParcelableExtra(key, clazz)
    } else {
        getParcelableExtra(key)
    }
}

/**
 * A missing key gives an empty list rather than null. This differs from the Bundle variant below,
 * which passes null through.
 */
inline fun <reified T: Parcelable> Intent.getParcelableArrayList(key: String, clazz: Class<T>): ArrayList<T> {
    return if (Build.VERSION.SDK_INT >= 33) {
        getParcelableArrayListExtra(key, clazz) ?: arrayListOf()
    } else {
        getParcelableArrayListExtra(key) ?: arrayListOf()
    }
}

inline fun <reified T: Parcelable> Bundle.getParcelableExtra(key: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= 33) {
        getParcelable(key, clazz)
    } else {
        getParcelable(key)
    }
}

inline fun <reified T: Parcelable> Bundle.getParcelableArrayListExtra(key: String, clazz: Class<T>): ArrayList<T>? {
    return if (Build.VERSION.SDK_INT >= 33) {
        getParcelableArrayList(key, clazz)
    } else {
        getParcelableArrayList(key)
    }
}

fun String.applyLinkParams(): String {
    val uri = Uri.parse(this)
    val builder = Uri.parse(this).buildUpon()
    if (uri.getQueryParameter("lang") == null) {
        builder.appendQueryParameter("lang", LanguagesService.getCurrentLang())
    }
    // The token is added only when Preferences holds one, so logged-out links get no token
    // parameter.
    if (uri.getQueryParameter("token") == null && Preferences.getInstance().getToken() != null) {
        builder.appendQueryParameter("token", Preferences.getInstance().getToken())
    }
    if (uri.getQueryParameter("mobile_app") == null) {
        builder.appendQueryParameter("mobile_app", "1")
    }
    // Only the dark theme is signalled; in light theme no theme parameter is added.
    if (RepositoryImpl.getInstance().isDarkTheme && uri.getQueryParameter("theme") == null) {
        builder.appendQueryParameter("theme", "dark")
    }
    return builder.build().toString()
}

fun Context.getClr(color: Int): Int {
    return getColor(color)
}

fun View.getClr(color: Int): Int {
    return context.getColor(color)
}

fun View.getDrwbl(drawable: Int): Drawable? {
    return AppCompatResources.getDrawable(context, drawable)
}

fun Context.getDrwbl(drawable: Int): Drawable? {
    return AppCompatResources.getDrawable(this, drawable)
}

fun ViewBinding.getClr(color: Int): Int{
    return this.root.context.getColor(color)
}

/**
 * The reified T lets the anonymous TypeToken capture List<T> at runtime, so Gson builds elements
 * of T instead of untyped maps.
 */
inline fun <reified T> String.convertToListObject(): List<T> {
    val listType = object : TypeToken<List<T?>?>() {}.type
    return RetrofitManager.gson.fromJson(this, listType)
}
