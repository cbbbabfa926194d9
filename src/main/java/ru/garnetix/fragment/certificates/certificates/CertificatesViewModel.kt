/*
 * Loads certificates for the current city and caches them. Later init calls, for example after the
 * fragment's view is recreated, just resend the cached list. Responses that report an error and
 * request failures both go to onGlobalError.
 */
package ru.garnetix.fragment.certificates.certificates

import io.reactivex.functions.Consumer

import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.GarnetixService
import ru.garnetix.migration.entity.CertificateCityTemplateForm
import ru.garnetix.migration.entity.retrofit.response.GetCertificatesResponse

class CertificatesViewModel : BaseViewModel<CertificatesView>() {

    private var items = listOf<CertificateCityTemplateForm>()

    override fun init() {

        // An empty server result also leaves items empty, so the next init queries again.
        if (items.isEmpty()) {
            view.showProgressBar()
            executeQuery(
                (repository as GarnetixService).getCertificates(RepositoryImpl.getInstance().city.id),
                Consumer<GetCertificatesResponse> {
                    // Server-reported errors take this path, and the list is left untouched.
                    if (it.isError) {
                        onGlobalError(it.error)
                    } else {
                        view.hideErrorView()
                        view.hideProgressBar()

                        items = it.data

                        view.setData(it.data)
                        view.showEmptyListNotification()
                    }
                },
                Consumer { onGlobalError(it) }
            )
        } else {
            // Items are known to be non-empty here, so the empty-list message is not shown again.
            view.setData(items)
        }
    }
}
