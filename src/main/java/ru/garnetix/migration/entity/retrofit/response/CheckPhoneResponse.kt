package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

/**
 * Only the error part is read.
 */
class CheckPhoneResponse(error: ApiError, data: Any?) : BaseObjectResponse<Any?>(error, data)
