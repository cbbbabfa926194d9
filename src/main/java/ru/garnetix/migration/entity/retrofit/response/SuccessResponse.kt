/*
 * Object response whose payload is a Success, read from the "success" and "message" JSON keys, and
 * message is nullable, so it may be absent.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class SuccessResponse(error: ApiError, data: Success) :
    BaseObjectResponse<SuccessResponse.Success>(error, data) {

    class Success(
        @SerializedName("success")
        val success: Boolean,
        @SerializedName("message")
        val message: String?
    )
}
