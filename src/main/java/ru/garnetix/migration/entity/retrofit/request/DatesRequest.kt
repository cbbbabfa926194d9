/*
 * Builds form parameters from a company id, a discount id sent as share, and a list of entries,
 * with keys derived from each entry.
 */
package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.Service

class DatesRequest(entries: ArrayList<Entry>, company: Int, discountId: Int) : HashMap<String, String>() {

    init {
        put("company", company.toString())
        put("share", discountId.toString())
        for ((index, entry) in entries.withIndex()) {
            // An entry with id 0 gets no records key but still uses up its index, so the records
            // keys can have gaps.
            if (entry.id != 0L) {
                put("records[$index]", entry.id.toString())
            }
        }
        for ((index, entry) in entries.withIndex()) {
            for (service in entry.services) {
                // Each service adds a key such as masters[0][workerId][serviceId] with an empty
                // value, and a repeated key is stored only once.
                put("masters[$index][${entry.workerId}][${service.id}]", "")
            }
        }
    }
}
