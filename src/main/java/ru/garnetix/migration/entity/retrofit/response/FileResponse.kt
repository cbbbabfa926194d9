/*
 * Wraps a reply whose data is a ServerImage, passed straight to BaseObjectResponse with its
 * ApiError.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.ServerImage

class FileResponse(error: ApiError, data: ServerImage) : BaseObjectResponse<ServerImage>(error, data)
