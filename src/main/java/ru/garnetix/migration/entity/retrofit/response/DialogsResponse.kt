package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Dialog

/**
 * One page of dialogs; the favorite ones come apart from the page.
 */
class DialogsResponse(error: ApiError, data: Data) : BaseObjectResponse<DialogsResponse.Data>(error, data) {
    class Data(
        @SerializedName("favorites") val favorites: ArrayList<Dialog> = ArrayList(),
        @SerializedName("list") val dialogs: ArrayList<Dialog> = ArrayList()
    )
}
