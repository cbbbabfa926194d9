package ru.garnetix.migration.entity

import com.google.gson.annotations.SerializedName

/**
 * A country of the phone field: its dialling code ("+7"), ISO code ("RU") and the number lengths.
 * limit is the least count of typed digits that makes a full number, limitMax the length of the
 * whole number with the code. Every key is named, because the bundled countries.json is read with
 * a plain Gson.
 */
data class MobileCode(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("code")
    val code: String = "",
    @SerializedName("iso")
    val iso: String? = null,
    @SerializedName("limit")
    val limit: Int = 0,
    @SerializedName("limit_max")
    val limitMax: Int = 0,
    @SerializedName("used")
    private val used: Int = 1
) {

    /**
     * The code's digits alone: "+7" gives "7".
     */
    val clearCode: String
        get() = code.filter { it.isDigit() }

    /**
     * The phone field selects a country by the same ISO code the city screen compares.
     */
    val tag: String?
        get() = iso

    /**
     * 1 when the country is offered in the country list.
     */
    fun isUsed(): Int = used
}
