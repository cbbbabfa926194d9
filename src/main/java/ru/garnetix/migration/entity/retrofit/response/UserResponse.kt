/*
 * Wraps the User payload, token included, in the shared error-and-data envelope.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.User

class UserResponse(error: ApiError, data: User) : BaseObjectResponse<User>(error, data)
