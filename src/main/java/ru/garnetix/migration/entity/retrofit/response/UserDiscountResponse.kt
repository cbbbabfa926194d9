/*
 * Object response whose Data exposes the "list" array as discounts, an ArrayList of Discount that
 * stays null if the key is absent.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Discount

class UserDiscountResponse(error: ApiError, data: Data) :
    BaseObjectResponse<UserDiscountResponse.Data>(error, data) {

    class Data {
        @SerializedName("list")
        var discounts: ArrayList<Discount>? = null
    }
}
