/*
 * Wraps a reply whose data is one GroupService object, passed with its ApiError to
 * BaseObjectResponse.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.groupservice.GroupService

class GroupServiceResponse(error: ApiError, data: GroupService) : BaseObjectResponse<GroupService>(error, data)
