/*
 * Places a single Review as the data payload of BaseObjectResponse, next to its ApiError.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Review

class ReviewResponse(error: ApiError, data: Review) : BaseObjectResponse<Review>(error, data)
