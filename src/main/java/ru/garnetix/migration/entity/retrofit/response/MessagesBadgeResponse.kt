package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class MessagesBadgeResponse(error: ApiError, data: MessagesBadgeData) :
    BaseObjectResponse<MessagesBadgeResponse.MessagesBadgeData>(error, data) {

    /**
     * count is all unread messages; dialogBadges maps a dialog id to its unread count.
     */
    class MessagesBadgeData(
        @SerializedName("count") val count: Int = 0,
        @SerializedName("dialogs") val dialogBadges: HashMap<Int, String> = HashMap()
    )
}
