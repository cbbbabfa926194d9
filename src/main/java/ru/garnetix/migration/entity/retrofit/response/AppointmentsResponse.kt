/*
 * Wraps one page of entries in the shared error-and-data envelope.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Entry

/**
 * One page of the user's entries (user/bookings/).
 */
class AppointmentsResponse(error: ApiError, data: Data) : BaseObjectResponse<AppointmentsResponse.Data>(error, data) {
    /**
     * Every parameter has a default, so Kotlin emits a no-argument constructor, and an absent
     * "list" key leaves an empty list.
     */
    class Data(@SerializedName("list") val list: ArrayList<Entry> = ArrayList())
}
