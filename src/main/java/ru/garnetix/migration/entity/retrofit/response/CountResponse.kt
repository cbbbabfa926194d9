/*
 * Carries a company count and an optional company list inside BaseObjectResponse.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Company

class CountResponse(error: ApiError, data: Data) : BaseObjectResponse<CountResponse.Data>(error, data) {
    /**
     * Both parameters have defaults, so Kotlin generates a no-argument constructor, and a missing
     * count reads as 0.
     */
    class Data(
            @SerializedName("count") val count: Int = 0,
            @SerializedName("list") val list: ArrayList<Company>? = null
    )
}
