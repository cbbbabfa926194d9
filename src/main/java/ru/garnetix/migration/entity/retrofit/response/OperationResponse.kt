/*
 * Wraps a reply whose data holds a list of Operation items under the JSON key list.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Operation

class OperationResponse(error: ApiError, data: Data) : BaseObjectResponse<OperationResponse.Data>(error, data) {
    class Data{
        /**
         * Starts null, so callers must null-check operations before use.
         */
        @SerializedName("list")
        var operations: List<Operation>? = null
    }
}
