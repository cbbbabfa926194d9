/*
 * Wraps a booking confirmation that carries an optional message and an optional success string.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class ConfirmBookingResponse(error: ApiError,
                            data: Data
) : BaseObjectResponse<ConfirmBookingResponse.Data>(error, data) {

    /**
     * Both properties have private setters, so outside code can only read them; Gson fills them by
     * reflection.
     */
    class Data {
        var message: String? = null
            private set
        var success: String? = null
            private set
    }
}
