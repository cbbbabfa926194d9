/*
 * Turns the filter values into a ServiceBookingsRequest, runs repository.getGroupBookingList
 * through executeQuery and reports the outcome to the view. The progress bar is shown before each
 * request. A successful response hides it and calls updateView, while an error response or a
 * thrown failure goes to onGlobalError.
 */
package ru.garnetix.fragment.groupService.entryTime

import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.retrofit.request.ServiceBookingsRequest

class GroupServiceEntryTimeViewModel :
    BaseViewModel<GroupServiceEntryTimeMvpView>(), GroupServiceEntryTimeVMInterface {

    override fun init() {
    }

    override fun getServiceBookings(
        companyId: Int,
        month: String?,
        date: String?,
        dayParts: ArrayList<String>?,
        isWeekendSelected: Boolean,
        serviceId: String?
    ) {

        view.showProgressBar()
        executeQuery(
            repository.getGroupBookingList(
                ServiceBookingsRequest(
                    companyId = companyId,
                    month = month,
                    date = date,
                    dayParts = dayParts,
                    isWeekendSelected = isWeekendSelected,
                    serviceId = serviceId
                )
            ),
            { response ->
                if (response.isError) {
                    // An error flagged inside the response goes to the same handler as a thrown
                    // failure, and updateView is not called.
                    onGlobalError(response.error)
                } else {
                    view.hideProgressBar()
                    view.updateView(response.data)
                }
            },
            { e ->
                onGlobalError(e)
            }
        )
    }

}
