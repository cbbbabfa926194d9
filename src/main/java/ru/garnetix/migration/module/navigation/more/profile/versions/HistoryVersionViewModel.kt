/*
 * Loads the actual and current app versions into LiveData for the data-bound layout and calls back
 * into the view for the description and navigation. The requests run as a chain: getActualVersion
 * asks for history with the "149" argument, then loadVersions asks for the unfiltered list. The
 * result of the first request decides whether the second writes providerActualVersion or
 * providerCurrentVersion. The click handlers read providerActualVersion.
 */
package ru.garnetix.migration.module.navigation.more.profile.versions

import androidx.lifecycle.MutableLiveData

import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.HistoryVersion
import ru.garnetix.migration.entity.retrofit.request.HistoryVersionsRequest
import ru.garnetix.migration.entity.retrofit.response.HistoryVersionsResponse

class HistoryVersionViewModel : BaseViewModel<HistoryVersionView>(), HistoryVersionViewModelInterface {

    /**
     * Becomes true only when the "149" query returned an empty list; it is posted before
     * loadVersions starts.
     */
    val providerIsActual = MutableLiveData(false)
    val providerCurrentVersion = MutableLiveData(HistoryVersion())
    val providerActualVersion = MutableLiveData(HistoryVersion())
    val providerData = MutableLiveData(HistoryVersionsResponse.Data())
    override fun init() {
        // The requests start only when the stored list is non-null and empty. Otherwise, including
        // when the list is null, the stored actual-version description is sent again.
        if(providerData.value?.list?.isEmpty() == true) getActualVersion() else view.updateDescription(providerActualVersion.value?.description ?: "")

    }

    /**
     * hasLatestVersion is true when the "149" query found entries. In that case the match found
     * here goes into providerCurrentVersion instead of providerActualVersion.
     */
    private fun loadVersions(hasLatestVersion: Boolean) {
        view.showProgressBar()
        executeQuery(
            repository.getHistoryVersions(HistoryVersionsRequest(20, 0, null)),
            onSuccess = { historyVersionsResponse ->
                view.hideProgressBar()
                if (historyVersionsResponse.isError) {
                    // The early return leaves every provider unchanged when the response is
                    // flagged as an error.
                    onPagingError(historyVersionsResponse.error, true)
                    return@executeQuery
                }
                if (historyVersionsResponse.data.list?.isNotEmpty() == true) {
                    // The match uses toIntOrNull, so "149" matches while "5.1.2" or "149a" give
                    // null and are skipped.
                    val version149 = historyVersionsResponse.data.list?.firstOrNull { it.version?.toIntOrNull() == 149 }
                    if(version149 != null) {
                        if(!hasLatestVersion) {
                            providerActualVersion.postValue(version149)
                            view.updateDescription(version149.description ?: "")
                        } else {
                            providerCurrentVersion.postValue(version149)

                        }
                    }  else {
                        if (!hasLatestVersion) {
                            // When no entry matches, a placeholder with version "5.1.2" and an
                            // empty description is used.
                            providerActualVersion.postValue(HistoryVersion(version = "5.1.2"))
                            view.updateDescription("")
                        } else {
                            providerCurrentVersion.postValue(HistoryVersion(version = "5.1.2"))
                        }

                    }
                    // providerData changes only when the list is non-empty, so an empty response
                    // leaves the stored list empty and the next init repeats the requests.
                    providerData.postValue(historyVersionsResponse.data)
                }
            }, onError = { throwable -> onPagingError(throwable, true) }
        )
    }

    private fun getActualVersion() {
        executeQuery(
            repository.getHistoryVersions(HistoryVersionsRequest(20, 0, "149")),
            onSuccess = { historyVersionsResponse ->
                view.hideProgressBar()
                if (historyVersionsResponse.isError) {
                    onPagingError(historyVersionsResponse.error, true)
                    return@executeQuery
                }
                providerIsActual.postValue(historyVersionsResponse.data.list?.isEmpty() == true)
                if (historyVersionsResponse.data.list?.isNotEmpty() == true) {
                    // Only the first entry of the filtered list is used.
                    historyVersionsResponse.data.list?.get(0)?.let {
                        providerActualVersion.postValue(it)
                        view.updateDescription(it.description ?: "")
                    }
                }
                loadVersions(historyVersionsResponse.data.list?.isNotEmpty() == true)
            }, onError = { throwable -> onPagingError(throwable, true) }
        )
    }

    override fun onHistoryVersionsClicked() {
        view.openListVersions(providerActualVersion.value?.version ?: "")
    }

    override fun onVersionUpdateClicked() {
        // Does nothing while no actual version is stored.
        providerActualVersion.value?.let { view.openUpdateLink(it) }
    }

    override fun onExpandClicked() {
        view.expandDescription()
    }

    override fun updateExpandDescription() {
        // Flips the flag on the stored object in place.
        providerActualVersion.value?.expandDescription = !providerActualVersion.value?.expandDescription!!
        // Assigning the same instance again makes LiveData notify its observers; setValue must run
        // on the main thread.
        providerActualVersion.value = providerActualVersion.value
    }
}
