/*
 * A fixed string map giving the app, platform and version number.
 */
package ru.garnetix.migration.entity.retrofit.request

class VersionRequest : HashMap<String, String>() {

    init {
        put("version", "149")
        put("device", "android")
        put("app", "garnetix.fabio")
    }

}
