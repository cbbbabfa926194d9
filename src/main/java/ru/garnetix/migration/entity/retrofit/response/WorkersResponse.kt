/*
 * Array response holding a List of Worker, whereas WorkerResponse carries a single Worker object.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseArrayResponse
import ru.garnetix.migration.entity.Worker

class WorkersResponse(
    error: ApiError, data: List<Worker>
) : BaseArrayResponse<Worker>(error, data)
