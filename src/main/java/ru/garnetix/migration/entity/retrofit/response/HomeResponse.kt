package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class HomeResponse(error: ApiError, data: Data) : BaseObjectResponse<HomeResponse.Data>(error, data) {
    /**
     * order lists the block keys in the order the dashboard shows them.
     */
    class Data(
        @SerializedName("order") val order: ArrayList<String> = ArrayList(),
        @SerializedName("blocks") val blocks: Blocks
    )
}
