/*
 * Wraps a booking payload in BaseObjectResponse together with an ApiError. The payload holds
 * month, date and service lists plus a currency.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.groupservice.Month
import ru.garnetix.migration.entity.groupservice.ServiceBooking

class BookingsResponse(error: ApiError, data: Data) :
    BaseObjectResponse<BookingsResponse.Data>(error, data) {
    /**
     * Every field is nullable and defaults to null, so callers must check each one before use.
     */
    class Data(
        val months: List<Month>? = null,
        val dates: List<String>? = null,
        val services: List<ServiceBooking>? = null,
        val currency: Currency? = null
    )
}
