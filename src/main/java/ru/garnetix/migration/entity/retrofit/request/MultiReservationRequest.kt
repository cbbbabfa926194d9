/*
 * Fills a string map through one of three constructors: several entries, a single entry, or
 * company with an optional record id.
 */
package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.MultiEntry
import ru.garnetix.util.AmPmUtils

class MultiReservationRequest : HashMap<String, String> {

    constructor(
        multiEntry: MultiEntry,
        date: String,
        time: String,
        company: Int,
        discountId: Int
    ) {
        // The time passes through AmPmUtils.convertFromAmPm and is joined to the date by a space.
        put("date", "$date ${AmPmUtils.convertFromAmPm(time)}")
        put("company", company.toString())
        put("share", discountId.toString())
        for (i:Int in multiEntry.entries.indices) {
            val entry: Entry = multiEntry.entries[i]
            for (service in entry.services) {
                // Keys nest entry index, worker id and service id with empty values, e.g. entry 1,
                // worker 5, service 9 gives masters[1][5][9].
                put("masters[$i][${entry.workerId}][${service.id}]", "")
            }
        }
    }

    constructor(entry: Entry, date: String, time: String, company: Int, discountID: Int) {
        put("company", company.toString())
        put("share", discountID.toString())
        put("dates[0][${entry.workerId}]", "$date ${AmPmUtils.convertFromAmPm(time)}")
        for (service in entry.services) {
            put("masters[0][${entry.workerId}][${service.id}]", "")
        }
    }

    constructor(company: Int, recordId: Long = 0) {
        put("company", company.toString())
        put("v", "3")
        // A record id of 0, the default, leaves record out.
        if (recordId != 0L) put("record", recordId.toString())
    }

}
