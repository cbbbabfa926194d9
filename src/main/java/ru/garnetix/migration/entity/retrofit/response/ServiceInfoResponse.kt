/*
 * Types the data as a LinkedHashMap from Int to inner HashMaps of Int to Service; the outer map
 * keeps insertion order, but the inner maps promise no order.
 */
package ru.garnetix.migration.entity.retrofit.response

import java.util.HashMap
import java.util.LinkedHashMap
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Service

class ServiceInfoResponse(
    error: ApiError,
    data: LinkedHashMap<Int, HashMap<Int, Service>>
) :
    BaseObjectResponse<LinkedHashMap<Int, HashMap<Int, Service>>>(error, data)
