/*
 * Builds a login map from phone and password plus fixed source, app and version values.
 */
package ru.garnetix.migration.entity.retrofit.request

class LoginRequest(phone: String, password: String) : HashMap<String, String>() {
    init {
        put("number", phone)
        put("password", password)
        put("source", "android")
        put("app", "garnetix.fabio")
        put("version", "149")
    }
}
