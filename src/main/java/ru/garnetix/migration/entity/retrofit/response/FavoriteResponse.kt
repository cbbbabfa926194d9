/*
 * Wraps a reply whose data is one boolean, read from the JSON key value into favorite.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class FavoriteResponse(error: ApiError, data: Data) : BaseObjectResponse<FavoriteResponse.Data>(error, data) {
    class Data(@SerializedName("value") val favorite: Boolean)
}
