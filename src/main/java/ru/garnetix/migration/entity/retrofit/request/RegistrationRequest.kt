/*
 * Builds a registration map: a null name, phone, email or password is left out, while key_token,
 * app and version are always sent.
 */
package ru.garnetix.migration.entity.retrofit.request

class RegistrationRequest(
    phone: String?,
    email: String?,
    name: String?,
    password: String?,
    code: String
) : HashMap<String, String>() {
    init {
        name?.let { put("name", it) }
        // The phone is sent under the key number.
        phone?.let { put("number", it) }
        email?.let { put("email", it) }
        password?.let { put("password", it) }
        put("key_token", code)
        put("app", "beauty.admin")
        put("version", "149")
    }
}
