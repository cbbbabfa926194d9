/*
 * View contract the template view model drives with loaded template data and a background image.
 */
package ru.garnetix.fragment.certificates.template

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.CertificateTemplateForm

interface CertificateTemplateMvpView: BaseView {

    /**
     * url is null when the template has no default background.
     */
    fun setBackgroundCertificate(url: String?)

    fun setTemplateData(template: CertificateTemplateForm)

    fun showContent()

}
