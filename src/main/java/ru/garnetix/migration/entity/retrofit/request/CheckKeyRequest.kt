package ru.garnetix.migration.entity.retrofit.request

/**
 * Checks the confirmation key sent to the phone, for the flow named by type ("recovery", ...).
 * Null values are left out.
 */
class CheckKeyRequest(phone: String?, type: String?, key: String) : HashMap<String, String>() {
    init {
        phone?.let { put("number", it) }
        type?.let { put("type", it) }
        put("key_token", key)
    }
}
