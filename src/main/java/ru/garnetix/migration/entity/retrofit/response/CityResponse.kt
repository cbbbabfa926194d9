/*
 * Types a response whose data is a single City object, paired with an ApiError.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.City

        class CityResponse(error: ApiError, data: City) : BaseObjectResponse<City>(error, data)
