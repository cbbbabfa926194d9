/*
 * Wraps a reply with a list of HistoryVersion entries and a more flag.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.HistoryVersion

class HistoryVersionsResponse(error: ApiError, data: Data) : BaseObjectResponse<HistoryVersionsResponse.Data>(error, data) {
    /**
     * The defaults (an empty list, more set to true) apply to Kotlin construction; list is still
     * nullable and needs a null check.
     */
    data class Data(@SerializedName("list") val list: ArrayList<HistoryVersion>? = ArrayList(), @SerializedName("more") var more: Boolean = true)
}
