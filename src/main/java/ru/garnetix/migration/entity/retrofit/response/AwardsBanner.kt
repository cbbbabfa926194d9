/*
 * Holds the four strings of an awards banner, each read by Gson from the matching snake_case JSON
 * key.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName

class AwardsBanner(
        @SerializedName("header_text") val headerText: String,
        @SerializedName("body_text") val bodyText: String,
        @SerializedName("icon") val icon: String,
        @SerializedName("background") val background: String
)
