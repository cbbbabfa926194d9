/*
 * Gathers the sections of one JSON payload into fields that are all nullable, so a key missing
 * from the JSON leaves its field null. The shares key fills deals and the popular key fills
 * populars.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.migration.entity.Banner
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Company

/**
 * Company entries come in two shapes: favorites, vip and new use CompanyShort, while popular uses
 * the full Company type.
 */
class Blocks(
        @SerializedName("favorites") val favorites: ArrayList<CompanyShort>?,
        @SerializedName("categories") val categories: ArrayList<Category>?,
        @SerializedName("vip") val vip: ArrayList<CompanyShort>?,
        @SerializedName("shares") val deals: Deals?,
        @SerializedName("popular") val populars: ArrayList<Company>?,
        @SerializedName("certificates") val certificates: ArrayList<String>?,
        @SerializedName("new") val new: ArrayList<CompanyShort>?,
        @SerializedName("banners") val banners: ArrayList<Banner>?,
        @SerializedName("examples") val examples: String?,
        @SerializedName("examples2") val examples2: String?,
        @SerializedName("awards_banner") val awardsBanner: AwardsBanner?
)
