/*
 * Wraps a reply whose data is an array of CertificateTemplate items, handled by BaseArrayResponse
 * with the ApiError.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseArrayResponse
import ru.garnetix.migration.entity.CertificateTemplate

class GetCertificatesTemplatesResponse(error: ApiError, data: List<CertificateTemplate>) : BaseArrayResponse<CertificateTemplate>(error, data)
