/*
 * Passes an error and a plain string list to BaseArrayResponse and adds no fields.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseArrayResponse

class SimpleDatesResponse(
    error: ApiError, data: ArrayList<String>
) : BaseArrayResponse<String>(error, data)
