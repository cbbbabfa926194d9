package ru.garnetix.migration.entity

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user as the auth server returns it; token authorises later requests. A social
 * sign-in that still needs a phone returns id 0 and the activation code.
 */
class User(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("number")
    var number: String? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("email")
    var email: Email? = null,
    @SerializedName("icon")
    var icon: Icon? = null,
    @SerializedName("code")
    var code: String = ""
) {

    /**
     * confirmed is 1 once the address is confirmed by mail.
     */
    class Email(
        @SerializedName("value")
        var value: String? = null,
        @SerializedName("confirmed")
        var confirmed: Int = 0
    )

    /**
     * The uploaded avatar; id 0 means the user has none and initials are shown.
     */
    class Icon(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("link")
        var link: String? = null
    )
}
