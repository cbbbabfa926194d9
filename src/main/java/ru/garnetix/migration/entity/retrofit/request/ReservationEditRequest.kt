/*
 * Builds a string-keyed form map for editing a reservation from a date, a time, the entries and an
 * optional worker ID.
 */
package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.migration.entity.Entry
import ru.garnetix.util.AmPmUtils

class ReservationEditRequest(date: String,
                             time: String,
                             entries: ArrayList<Entry>,
                             workerID: Int = 0) : HashMap<String, String>() {

    init {
        this["time"] = "$date ${AmPmUtils.convertFromAmPm(time)}"

        entries.forEachIndexed { i, entry ->
            this["id[$i]"] = entry.id.toString()
        }

        // Zero, the default, leaves the master key out of the map entirely.
        if (workerID != 0)
            this["master"] = workerID.toString()
    }
}
