/*
 * View contract the view model calls back with each successful bookings response.
 */
package ru.garnetix.fragment.groupService.entryTime

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.retrofit.response.BookingsResponse

interface GroupServiceEntryTimeMvpView : BaseView {
    fun updateView(data: BookingsResponse.Data)
}
