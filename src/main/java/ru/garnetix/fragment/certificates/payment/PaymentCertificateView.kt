/*
 * Callbacks the view model uses to render content and open payment.
 */
package ru.garnetix.fragment.certificates.payment

import ru.garnetix.migration.common.core.BaseView

interface PaymentCertificateView : BaseView {
    fun showContent()
    fun openWebViewFragment(url: String)
}
