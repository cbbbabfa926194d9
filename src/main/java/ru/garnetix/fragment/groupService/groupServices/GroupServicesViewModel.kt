/*
 * Loads one page of group services through the repository, using the filters and the limit and
 * offset given by the fragment's paging. A successful response goes back to the view through
 * addLoadedServices. An error flag or a failed request goes to onGlobalError instead.
 */
package ru.garnetix.fragment.groupService.groupServices

import io.reactivex.functions.Consumer
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.retrofit.request.GroupServicesRequest
import ru.garnetix.migration.entity.retrofit.response.GroupServicesResponse

class GroupServicesViewModel : BaseViewModel<GroupServicesView>(), GroupServicesVMInterface {

    /** инициализация */
    override fun init() { }

    /** получение групповых услуг */
    override fun getServices(companyId: Int, month: String?, date: String?, dayParts: ArrayList<String>, isWeekendSelected: Boolean, limit: Int, offset: Int) {

        // The progress bar is shown before each request. Only the success branch hides it here.
        view.showProgressBar()
        val data = repository.getGroupServiceList(GroupServicesRequest(companyId, month, date, dayParts, isWeekendSelected, limit, offset))

        executeQuery(data, Consumer<GroupServicesResponse> {
            // A response with its error flag set is treated like a failed request, and its data is
            // not passed on.
            if (it.isError) onGlobalError(it.error)
            else {
                view.hideProgressBar()
                view.addLoadedServices(it.data)
            }
        }, Consumer<Throwable> { onGlobalError(it) })
    }
}
