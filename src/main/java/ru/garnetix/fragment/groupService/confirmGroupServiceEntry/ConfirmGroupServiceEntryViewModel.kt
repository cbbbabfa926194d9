/*
 * Runs the two server requests for the confirmation screen through the repository and reports the
 * results to the bound view. Each call shows the progress bar and passes a single to executeQuery.
 * A response whose isError is set, or a failed call, goes to an error handler. Otherwise the
 * progress bar is hidden before the view is updated. Loading failures use onGlobalError, while
 * confirmation failures use onError.
 */
package ru.garnetix.fragment.groupService.confirmGroupServiceEntry

import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.retrofit.request.GroupConfirmRequest
import ru.garnetix.migration.entity.retrofit.request.PlaceListRequest

class ConfirmGroupServiceEntryViewModel: BaseViewModel<ConfirmGroupServiceEntryView>(), ConfirmGroupServiceEntryVMInterface {
    override fun getPlaceList(companyId: Int, bookingIds: List<String>) {
        view.showProgressBar()
        val single = repository.getPlaceList(PlaceListRequest(companyId, bookingIds))
        executeQuery(
            single, { response ->
                if (response.isError)
                    onGlobalError(response.error)
                else {
                    view.hideProgressBar()
                    // A null bookings list becomes an empty list, so the view never receives null.
                    view.updateView(response.data.bookings ?: arrayListOf())
                }
            }, {
                onGlobalError(it)
            })
    }

    override fun confirmGroupBooking(companyId: Int, bookings: Map<String, Int>) {
        view.showProgressBar()
        // The company id is passed separately, and the map from booking id to place count is
        // wrapped in the request body.
        val single = repository.confirmGroupBooking(companyId, GroupConfirmRequest(bookings))
        executeQuery(
            single, { response ->
                if (response.isError)
                    onError(response.error)
                else {
                    view.hideProgressBar()
                    view.entrySuccessCreated()
                }
            }, {
                onError(it)
            }
        )
    }

    override fun init() {
    }
}
