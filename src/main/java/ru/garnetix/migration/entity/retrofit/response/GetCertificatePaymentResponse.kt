/*
 * Wraps a reply that links a certificate id to a sale id, with an optional url.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class GetCertificatePaymentResponse(error: ApiError, data: CertificateSellData) : BaseObjectResponse<GetCertificatePaymentResponse.CertificateSellData>(error, data) {
    /**
     * url is the only nullable field here, so callers must check it before use.
     */
    data class CertificateSellData(
            @SerializedName("certs_id") val certificateId: String,
            @SerializedName("sales_id") val saleId: String,
            @SerializedName("url") val url: String?
    )
}
