/*
 * Answer to a key check: the shared error part plus a success flag.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

/**
 * Data has a default, so an absent success key leaves 0, the same as a failed match.
 */
class CheckKeyResponse(error: ApiError, data: Data) : BaseObjectResponse<CheckKeyResponse.Data>(error, data) {
    /**
     * success is 1 when the key matches.
     */
    class Data(@SerializedName("success") val success: Int = 0)
}
