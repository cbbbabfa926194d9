/*
 * Wraps one page of deals in the shared error-and-data envelope.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Deal

/**
 * One page of the city's deals (shares/list/).
 */
class DealsResponse(error: ApiError, data: Data) : BaseObjectResponse<DealsResponse.Data>(error, data) {
    /**
     * All parameters have defaults, so Kotlin emits a no-argument constructor, and an absent
     * "list" key gives an empty list.
     */
    class Data(@SerializedName("list") val list: ArrayList<Deal> = ArrayList())
}
