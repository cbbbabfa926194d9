/*
 * Builds a string map of parameters in the constructor from a date, an entry's services and
 * several ids, using indexed bracket keys such as service[0].
 */
package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.migration.entity.Entry

class ServiceTimeRequest(
    date: String,
    entry: Entry,
    companyId: Int,
    workerId: Int,
    discountId: Int
) : HashMap<String, String>() {

    init {
        put("date", date)
        entry.services
            .forEachIndexed { index, service ->
                put("service[$index]", service.id.toString())
            }
        put("company", companyId.toString())
        // A zero id counts as none, so its key is left out.
        if (workerId != 0)
            put("master", workerId.toString())

        if (discountId != 0)
            put("share", discountId.toString())

        // Each service's time is added only when the entry has a nonzero id, under the same index
        // as its service[i] key.
        if (entry.id != 0L)
            entry.services
                .forEachIndexed { index, service ->
                    put("sinfo[$index][time]", service.time.toString())
                }
    }

}
