/*
 * Contract for starting a certificate payment from collected form values.
 */
package ru.garnetix.fragment.certificates.payment

interface PaymentCertificateVMInterface {
    fun moveToPayment(userEmail: String, templateBg: String, price: String, isFixedPrice: Boolean, templateId: String, companyId: String)
}
