/*
 * Fetches a certificate template from the repository and feeds it to the view. getTemplate shows
 * progress, then on success hides it, passes the data, reveals content and sets the default
 * background; error responses and request failures both go to onGlobalError.
 */
package ru.garnetix.fragment.certificates.template

import io.reactivex.functions.Consumer
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.retrofit.response.GetCertificateResponse

class CertificateTemplateViewModel : BaseViewModel<CertificateTemplateMvpView>(),
    CertificateTemplateMvpPresenter {

    override fun init() {

    }


    override fun getTemplate(companyId: Int, templateId: Int) {

        view.showProgressBar()

        val route = repository.getCertificateTemplate(companyId, templateId)

        executeQuery(route,
            Consumer<GetCertificateResponse> {
                // An error response skips every view update below, including hiding the progress
                // bar.
                if (it.isError) {
                    onGlobalError(it.error)
                    return@Consumer
                }
                view.hideProgressBar()
                view.setTemplateData(it.data)
                view.showContent()
                // Passes null when no default background is set.
                view.setBackgroundCertificate(it.data.backgrounds.default?.imageUrl)
            },
            { onGlobalError(it) })
    }
}
