package ru.garnetix.migration.entity.retrofit.request

/**
 * Sets a new password for the phone, proven by the key it received. Null values are left out.
 */
class RecoveryRequest(phone: String?, key: String?, password: String) : HashMap<String, String>() {
    init {
        phone?.let { put("number", it) }
        key?.let { put("key_token", it) }
        put("password", password)
    }
}
