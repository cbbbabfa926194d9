/*
 * Types a response whose data is a single CompanyInfo record, paired with an ApiError.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.company.CompanyInfo

        class CompanyResponse(error: ApiError, data: CompanyInfo) : BaseObjectResponse<CompanyInfo>(error, data)
