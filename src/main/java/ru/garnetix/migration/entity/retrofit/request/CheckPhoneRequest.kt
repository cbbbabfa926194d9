/*
 * Request body that carries just the phone number under "number".
 */
package ru.garnetix.migration.entity.retrofit.request

class CheckPhoneRequest(phone: String) : HashMap<String, String>() {
    init {
        put("number", phone)
    }
}
