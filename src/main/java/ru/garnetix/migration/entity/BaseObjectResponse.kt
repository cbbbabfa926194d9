/*
 * Abstract envelope for a single-object payload; subclasses may override error and data, and
 * isError reads the error's flag.
 */
package ru.garnetix.migration.entity

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError

abstract class BaseObjectResponse<Data>(
    @SerializedName("error")
    open var error: ApiError,
    @SerializedName("data")
    open var data: Data
) {
    val isError: Boolean
        get() = error.isError
}
