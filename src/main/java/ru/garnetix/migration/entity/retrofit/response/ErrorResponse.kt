package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

/**
 * The bare envelope, for calls whose answer is only whether they failed.
 */
class ErrorResponse(error: ApiError, data: Any?) : BaseObjectResponse<Any?>(error, data)
