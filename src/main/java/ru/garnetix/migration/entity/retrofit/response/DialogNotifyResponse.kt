/*
 * Wraps a server reply that pairs an ApiError with a single flag, read from the JSON key
 * is_notify.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class DialogNotifyResponse(error: ApiError, data: Data) : BaseObjectResponse<DialogNotifyResponse.Data>(error, data) {
    class Data(@SerializedName("is_notify") val isNotify: Boolean)
}
