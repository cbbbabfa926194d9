/*
 * Wraps a reply with an Int title and a list of Reader entries, each a ChatUser with a Long date.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.ChatUser

class ReadersResponse(error: ApiError, data: Data) : BaseObjectResponse<ReadersResponse.Data>(error, data) {
    class Data(
            @SerializedName("title") val title: Int,
            @SerializedName("list")  val users: ArrayList<Reader>)

    /**
     * date stays a raw Long; no conversion happens here.
     */
    class Reader(
            @SerializedName("date") val date: Long,
            @SerializedName("user") val chatUser: ChatUser)
}
