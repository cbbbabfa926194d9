/*
 * Types a response whose data is a single Deal, paired with an ApiError.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Deal

class DealResponse(error: ApiError, data: Deal) : BaseObjectResponse<Deal>(error, data)
