/*
 * Types a response whose data is an array of City objects, paired with an ApiError.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseArrayResponse
import ru.garnetix.migration.entity.City

        class CitiesResponse(error: ApiError, data: ArrayList<City>) : BaseArrayResponse<City>(error, data)
