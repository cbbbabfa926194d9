/*
 * Wraps the server's country list in the shared error-and-data envelope.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.MobileCode

/**
 * The countries of the phone field (country/list/).
 */
class MobileCodeResponse(error: ApiError, data: Data) : BaseObjectResponse<MobileCodeResponse.Data>(error, data) {
    /**
     * The JSON key "list" fills mobileCodes, and because the parameter has a default, a missing
     * key gives an empty list.
     */
    class Data(@SerializedName("list") val mobileCodes: ArrayList<MobileCode> = ArrayList())
}
