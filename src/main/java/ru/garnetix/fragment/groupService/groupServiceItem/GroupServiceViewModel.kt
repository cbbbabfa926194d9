/*
 * Loads a single group service. init shows progress and runs the repository request through
 * executeQuery. On success it hides progress and passes the data to updateView. Error responses
 * and thrown failures both go to onGlobalError, and the progress bar is hidden directly only on
 * the success path.
 */
package ru.garnetix.fragment.groupService.groupServiceItem

import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.retrofit.response.GroupServiceResponse

class GroupServiceViewModel : BaseViewModel<GroupServiceView>(), GroupServiceVMInterface {
    override fun init() {}

    override fun init(companyId: Int, serviceId: Int) {
        view.showProgressBar()
        executeQuery(
            repository.getGroupServiceItem(companyId, serviceId),
            { it: GroupServiceResponse ->
                if (it.isError) {
                    onGlobalError(it.error)
                } else {
                    view.hideProgressBar()
                    view.updateView(it.data)
                }
            },
            { it: Throwable -> onGlobalError(it) }
        )
    }
}
