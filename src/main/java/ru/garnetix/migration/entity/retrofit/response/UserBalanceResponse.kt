/*
 * Object response whose payload nests the balance entries under a "list" key, and bonuses stays
 * null when that key is missing.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.Balance
import ru.garnetix.migration.entity.BaseObjectResponse

class UserBalanceResponse(error: ApiError, data: Data) :
    BaseObjectResponse<UserBalanceResponse.Data>(error, data) {

    class Data {
        @SerializedName("list")
        var bonuses: List<Balance>? = null
    }
}
