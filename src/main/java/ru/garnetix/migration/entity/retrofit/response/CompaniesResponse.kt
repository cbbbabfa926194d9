/*
 * Its base type is parameterized with CountResponse.Data, so the data it holds has a count and a
 * nullable company list.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Company

class CompaniesResponse(error: ApiError, data: CountResponse.Data) : BaseObjectResponse<CountResponse.Data>(error, data) {

    class Data(
            @SerializedName("list") val list: ArrayList<Company>
    )
}
