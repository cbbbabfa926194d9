package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Currency

/**
 * A company's price list: its categories with their services, and the currency of the prices.
 */
class ServicesResponse(error: ApiError, data: Data) : BaseObjectResponse<ServicesResponse.Data>(error, data) {
    class Data(
        @SerializedName("categories") var categories: ArrayList<Category> = ArrayList(),
        @SerializedName("currency") var currency: Currency? = null
    )
}
