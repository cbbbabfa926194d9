package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Filter

/**
 * The city's districts, metro stations and categories, read by FilterDeserializer.
 */
class FilterResponse(error: ApiError, data: Filter) : BaseObjectResponse<Filter>(error, data)
