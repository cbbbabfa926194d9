/*
 * Builds the booking search filter map for a company, adding each optional filter only when it is
 * given.
 */
package ru.garnetix.migration.entity.retrofit.request

class ServiceBookingsRequest(
        companyId: Int,
        month: String?,
        date: String?,
        dayParts: ArrayList<String>?,
        isWeekendSelected: Boolean,
        serviceId: String?) : HashMap<String, String>() {

    init {
        this["company"] = companyId.toString()

        month?.let {
            this["month"] = it
        }

        date?.let {
            this["date"] = it
        }

        // Day parts are sent as day_part[0], day_part[1] and so on, and a null list adds none.
        dayParts?.forEachIndexed { i, value ->
            this["day_part[$i]"] = value
        }

        // A weekend selection is sent as the two day numbers 6 and 7.
        if (isWeekendSelected) {
            this["day_number[0]"] = "6"
            this["day_number[1]"] = "7"
        }

        serviceId?.let {
            this["service"] = it
        }
    }
}
