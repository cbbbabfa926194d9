/*
 * Builds a confirm map, in insertion order, from every entry of every multi-entry, after the
 * company key.
 */
package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.migration.entity.MultiEntry

class ReservationConfirmRequest(multiEntries: ArrayList<MultiEntry>, company: Int) : LinkedHashMap<String, String>() {

    init {
        put("company", company.toString())
        multiEntries.forEach {
            it.entries.forEach { entry ->
                put("records[${entry.id}]", entry.id.toString())
                put("records[${entry.id}][comment]", entry.comment.toString())
            }
        }
    }
}
