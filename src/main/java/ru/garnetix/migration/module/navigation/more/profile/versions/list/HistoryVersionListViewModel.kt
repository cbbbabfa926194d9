/*
 * Fetches history versions from the repository page by page and gathers them into one list. Each
 * loadVersions call is gated by the more flag in the last stored response data. A loaded page is
 * appended to list and republished through providerList, and the view is told the new size. Update
 * clicks from the adapter pass straight through to the view.
 */
package ru.garnetix.migration.module.navigation.more.profile.versions.list

import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.HistoryVersion
import ru.garnetix.migration.entity.retrofit.request.HistoryVersionsRequest
import ru.garnetix.migration.entity.retrofit.response.HistoryVersionsResponse

class HistoryVersionListViewModel : BaseViewModel<HistoryVersionListView>(), HistoryVersionListViewModelInterface {
    var list: ArrayList<HistoryVersion> = arrayListOf()
    /**
     * This wraps the same ArrayList as list, so appended items are already inside the LiveData
     * value before each postValue.
     */
    val providerList = MutableLiveData(list)
    val providerData = MutableLiveData(HistoryVersionsResponse.Data())

    override fun init() {

    }

    fun loadVersions(limit: Int, offset: Int) {
        // Loading stops when the last response reported no more pages or when no data is held.
        if (providerData.value?.more != true)
            return
        //Для последующих загрузок
        if (list.isNotEmpty() && offset == 0) {
            view.updatePaging(list.size)
            return
        }
        if (offset == 0) {
            // The blocking progress dialog appears only for the very first page.
            if (list.isEmpty())
                view.showProgressDialog()
        }

        val request = HistoryVersionsRequest(limit, offset, null)
        val text = repository.getHistoryVersions(request)
        executeQuery(text, Consumer {
            view.hideProgressDialog()
            if (it.isError) {
                // onPagingError is told whether the failure hit the first page.
                onPagingError(it.error, offset == 0)
                return@Consumer
            }
            providerData.postValue(it.data)
            it.data.list?.let { versionsList ->
                versionsList.forEach { version ->
                    this.list.add(version)
                }
            }

            // Posting the same list reference still notifies observers with the grown list.
            providerList.postValue(list)
            view.updatePaging(list.size)
        }, {
            onPagingError(it, offset == 0)
        })

    }

    override fun onUpdateClicked(historyVersion: HistoryVersion) {
        view.openUpdateLink(historyVersion)
    }
}
