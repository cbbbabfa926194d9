package ru.garnetix.migration.entity

import com.google.gson.annotations.SerializedName

/**
 * One money balance of the user at a company, as listed under user/balance/.
 */
class Balance(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("balance")
    var balance: Double = 0.0,
    @SerializedName("currency")
    var currency: Currency? = null
)
