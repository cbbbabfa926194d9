/*
 * Array response whose items are themselves string lists, passed unchanged to BaseArrayResponse
 * along with the error.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseArrayResponse

class TimesResponse(error: ApiError, data: ArrayList<ArrayList<String>>) :
    BaseArrayResponse<ArrayList<String>>(error, data)
