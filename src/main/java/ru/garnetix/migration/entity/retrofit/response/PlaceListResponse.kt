/*
 * Wraps a reply whose data holds a list of Booking items.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.groupservice.Booking

class PlaceListResponse(error: ApiError, data: Data) : BaseObjectResponse<PlaceListResponse.Data>(error, data) {
    class Data {
        /**
         * Readable but not settable from outside; it starts null, so callers must null-check it.
         */
        var bookings: List<Booking>? = null
            private set
    }
}
