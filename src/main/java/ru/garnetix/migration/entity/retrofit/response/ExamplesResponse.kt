/*
 * Wraps a server reply carrying a list of Example items together with a count.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Example

class ExamplesResponse(error: ApiError, data: Data) : BaseObjectResponse<ExamplesResponse.Data>(error, data) {
    /**
     * count comes from its own JSON key, not from the size of examples.
     */
    class Data(@SerializedName("list") val examples: List<Example>, @SerializedName("count") val count: Int)
}
