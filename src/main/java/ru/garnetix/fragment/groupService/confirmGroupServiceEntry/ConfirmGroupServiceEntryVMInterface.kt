/*
 * The two requests the confirmation screen sends: loading bookings and confirming place counts.
 */
package ru.garnetix.fragment.groupService.confirmGroupServiceEntry

interface ConfirmGroupServiceEntryVMInterface {
    fun getPlaceList(companyId: Int, bookingIds: List<String>)
    fun confirmGroupBooking(companyId: Int, bookings: Map<String, Int>)
}
