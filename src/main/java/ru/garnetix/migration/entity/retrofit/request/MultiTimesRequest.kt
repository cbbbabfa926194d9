/*
 * Builds a map for several entries: records holds ids of entries whose id is non-zero, and masters
 * lists each entry's worker and services.
 */
package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.migration.entity.Entry

class MultiTimesRequest(entries: ArrayList<Entry>, date: String, company: Int, discountId: Int) : HashMap<String, String>() {
    init {
        put("company", company.toString())
        put("date", date)
        put("share", discountId.toString())
        for (i:Int in entries.indices) {
            val entry = entries[i]
             // Indices follow list position, so skipped zero ids leave gaps, e.g. records[0] and
             // records[2].
             if (entry.id != 0L) put("records[$i]", entry.id.toString())
        }
        for (i:Int in entries.indices) {
            val entry = entries[i]
            for (service in entry.services) {
                put("masters[$i][${entry.workerId}][${service.id}]", "")
            }
        }
    }
}
