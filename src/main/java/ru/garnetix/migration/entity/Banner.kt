package ru.garnetix.migration.entity

import com.google.gson.annotations.SerializedName

/**
 * A dashboard banner: its picture, and the page a tap opens.
 */
class Banner(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("url")
    var url: String? = null
)
