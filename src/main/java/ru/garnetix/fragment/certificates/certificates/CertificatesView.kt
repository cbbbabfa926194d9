/*
 * Contract the view model uses to push loaded certificates and to show the empty-list message.
 */
package ru.garnetix.fragment.certificates.certificates

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.CertificateCityTemplateForm

interface CertificatesView : BaseView {

    fun setData(certificatesList: List<CertificateCityTemplateForm>?)

    fun showEmptyListNotification()
}
