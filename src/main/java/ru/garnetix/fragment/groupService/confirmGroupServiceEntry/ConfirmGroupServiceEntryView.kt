/*
 * Callbacks the view model uses to fill the booking list and report a confirmed entry.
 */
package ru.garnetix.fragment.groupService.confirmGroupServiceEntry

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.groupservice.Booking

interface ConfirmGroupServiceEntryView: BaseView {
    fun updateView(bookings: List<Booking>)
    fun entrySuccessCreated()
}
