/*
 * Builds a string map of parameters from the first entry and first service list of a multi-entry,
 * plus company, worker and discount ids, leaving out any id that is zero.
 */
package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.migration.entity.MultiEntry

class SimpleDatesRequest(
    multiEntry: MultiEntry,
    workerId: Int,
    discountID: Int,
    companyId: Int
) : HashMap<String, String>() {
    init {
        // Only index 0 is read, and the null check below handles a missing entry.
        val entry = multiEntry.getEntryAt(0)
        put("company", companyId.toString())
        if (workerId != 0)
            put("master", workerId.toString())

        val servicesList = multiEntry.getServicesAt(0)
        if (servicesList.isNotEmpty())
            servicesList.forEachIndexed { index, service ->
                put("service[$index]", service.id.toString())
            }
        if (discountID != 0)
            put("share", discountID.toString())

        // Times go under info[i] keys with the same indices as service[i].
        if (entry != null && entry.id != 0L)
            servicesList.forEachIndexed { index, service ->
                put("info[$index][time]", service.time.toString())
            }
    }


}
