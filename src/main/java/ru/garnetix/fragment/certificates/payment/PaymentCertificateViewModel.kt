/*
 * Requests a payment page URL for a certificate and hands it to the view. moveToPayment builds the
 * request, shows the progress bar and runs the repository call through executeQuery. An error
 * flagged in the response, or a thrown error, goes to onError. Otherwise a non-null URL is passed
 * to openWebViewFragment, and a null URL is ignored.
 */
package ru.garnetix.fragment.certificates.payment

import io.reactivex.functions.Consumer
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.retrofit.request.UrlPaymentRequest
import ru.garnetix.migration.entity.retrofit.response.GetCertificatePaymentResponse

class PaymentCertificateViewModel : BaseViewModel<PaymentCertificateView>(), PaymentCertificateVMInterface {

    override fun moveToPayment(userEmail: String, templateBg: String, price: String, isFixedPrice: Boolean, templateId: String, companyId: String) {

        val resp = UrlPaymentRequest(userEmail,
            templateBg,
            price,
            isFixedPrice,
            templateId,
            companyId)

        view.showProgressBar()
        executeQuery(
            repository.getUrlPayment(resp),
            Consumer<GetCertificatePaymentResponse> { response ->
                if (response.isError) {
                    onError(response.error)
                    return@Consumer
                }

                response.data.url?.let { url ->
                    view.openWebViewFragment(url)
                }
            },
            Consumer<Throwable> { onError(it) }
        )

    }
    override fun init() {

    }
}
