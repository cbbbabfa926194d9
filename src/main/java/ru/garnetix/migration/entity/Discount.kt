package ru.garnetix.migration.entity

import com.google.gson.annotations.SerializedName

/**
 * The user's personal discount at a company (user/discount/). id is the company's id, so a tap
 * opens that company.
 */
class Discount(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("discount")
    var discount: Int = 0
)
