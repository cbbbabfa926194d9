/*
 * Reads the user's totals. Data groups two lists of Amount, and each Amount pairs a value with the
 * iso code of its currency.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

/**
 * The user's bonus and money totals, one amount per currency.
 */
class UserInfoResponse(error: ApiError, data: Data) : BaseObjectResponse<UserInfoResponse.Data>(error, data) {
    /**
     * Both lists default to empty when their key is absent.
     */
    class Data(
        @SerializedName("bonus") val bonus: ArrayList<Amount> = ArrayList(),
        @SerializedName("balance") val balance: ArrayList<Amount> = ArrayList()
    )

    /**
     * value stays the string the server sent; nothing here parses it as a number.
     */
    class Amount(
        @SerializedName("value") val value: String? = null,
        @SerializedName("iso") val iso: String? = null
    )
}
