/*
 * Wraps a reply whose data is a single CertificateTemplateForm, paired with the ApiError in
 * BaseObjectResponse.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.CertificateTemplateForm

class GetCertificateResponse(error: ApiError, data: CertificateTemplateForm) : BaseObjectResponse<CertificateTemplateForm>(error, data)
