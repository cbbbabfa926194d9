/*
 * Wraps a reply whose data is a JSON array of CertificateCityTemplateForm, so it extends
 * BaseArrayResponse rather than BaseObjectResponse.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseArrayResponse
import ru.garnetix.migration.entity.CertificateCityTemplateForm

class GetCertificatesResponse(error: ApiError, data: List<CertificateCityTemplateForm>) : BaseArrayResponse<CertificateCityTemplateForm>(error, data)
