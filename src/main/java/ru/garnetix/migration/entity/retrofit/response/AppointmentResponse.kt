package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Entry

/**
 * One entry of the user (user/record/, record/update/).
 */
class AppointmentResponse(error: ApiError, data: Entry) : BaseObjectResponse<Entry>(error, data)
