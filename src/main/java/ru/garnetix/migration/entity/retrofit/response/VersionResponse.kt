/*
 * Object response with an integer version and a critical flag, mapped from the "version" and
 * "critical" JSON keys into non-null Kotlin fields.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class VersionResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<VersionResponse.Data>(error, data) {

    class Data(
        @SerializedName("version")
        val version: Int,
        @SerializedName("critical")
        val critical: Boolean
    )
}
