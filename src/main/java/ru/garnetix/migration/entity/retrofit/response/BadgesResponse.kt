/*
 * Wraps a Badges payload together with the server's error part in the common envelope.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.Badges
import ru.garnetix.migration.entity.BaseObjectResponse

class BadgesResponse(error: ApiError, data: Badges) : BaseObjectResponse<Badges>(error, data)
