package ru.garnetix.util

import ru.garnetix.migration.data.network.RetrofitManager

/**
 * Turns objects into JSON with the app's Gson, so that what is stored is read back by the same
 * Gson (Preferences.getUser reads it with RetrofitManager's Gson).
 */
object GsonMarshaller {

    @JvmStatic
    fun marshal(value: Any?): String = RetrofitManager.gson.toJson(value)
}
