/*
 * Carries one catalog page inside BaseObjectResponse: premium companies read from the vip key, the
 * regular catalog list, a count and an optional awards banner.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Company

class CatalogResponse(error: ApiError, data: Data) : BaseObjectResponse<CatalogResponse.Data>(error, data) {
    /**
     * Only awardsBanner is declared nullable; the two lists and count are typed non-null.
     */
    class Data(
            @SerializedName("vip") var premium: ArrayList<Company>,
            @SerializedName("catalog") var catalog: ArrayList<Company>,
            @SerializedName("count") var count: Int,
            @SerializedName("awards_banner") var awardsBanner: AwardsBanner?
    )
}
