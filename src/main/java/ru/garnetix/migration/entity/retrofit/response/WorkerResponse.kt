/*
 * Object response whose payload is a single Worker, passed to BaseObjectResponse with the error.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Worker

class WorkerResponse(
    error: ApiError, data: Worker
) : BaseObjectResponse<Worker>(error, data)
