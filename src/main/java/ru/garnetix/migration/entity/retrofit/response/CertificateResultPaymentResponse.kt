/*
 * Wraps the result of a certificate payment. Its only field is a status id, read as a string from
 * status_id.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class CertificateResultPaymentResponse(
        error: ApiError,
        data: CertificateResultPayment
) : BaseObjectResponse<CertificateResultPaymentResponse.CertificateResultPayment>(error, data) {

    /**
     * As a data class, two results with the same statusId compare equal.
     */
    data class CertificateResultPayment(
            @SerializedName("status_id") val statusId: String
    )

}
