/*
 * Wraps a LoginTypes payload together with the server's error part in the common response
 * envelope.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.LoginTypes

class LoginTypesResponse(error: ApiError, data: LoginTypes) : BaseObjectResponse<LoginTypes>(error, data)
