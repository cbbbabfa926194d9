/*
 * Generic response envelope holding an API error and a list payload; isError is read from the
 * error on each access.
 */
package ru.garnetix.migration.entity

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError

open class BaseArrayResponse<T>(
    @SerializedName("error")
    var error: ApiError,
    @SerializedName("data")
    var data: List<T>
) {
    val isError: Boolean
        get() = error.isError
}
