/*
 * Contract for requesting bookings; resetServicesList passes null month, date and day parts to
 * clear its filters.
 */
package ru.garnetix.fragment.groupService.entryTime

interface GroupServiceEntryTimeVMInterface {
    fun getServiceBookings(
        companyId: Int,
        month: String?,
        date: String?,
        dayParts: ArrayList<String>?,
        isWeekendSelected: Boolean,
        serviceId: String?
    )
}
