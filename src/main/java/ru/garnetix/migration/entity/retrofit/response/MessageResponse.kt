/*
 * Wraps a reply whose data is a single Message, paired with its ApiError through
 * BaseObjectResponse.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Message

class MessageResponse(error: ApiError, data: Message) : BaseObjectResponse<Message>(error, data)
