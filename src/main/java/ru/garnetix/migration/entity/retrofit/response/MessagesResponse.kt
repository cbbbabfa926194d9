/*
 * Wraps a reply with a list of Message items and a total count.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Message

class MessagesResponse(error: ApiError, data: Data) : BaseObjectResponse<MessagesResponse.Data>(error, data) {
    /**
     * total is its own JSON field, separate from the size of messages.
     */
    class Data(@SerializedName("list") val messages: ArrayList<Message>, @SerializedName("total") val total: Int)
}
