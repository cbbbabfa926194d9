/*
 * Builds a cancel map with the company and ids keyed id[0], id[1] and so on; an empty list sends
 * only the company.
 */
package ru.garnetix.migration.entity.retrofit.request

class ReservationCancelRequest(ids: ArrayList<Long>, company: Int) : HashMap<String, String>() {

    init {
        put("company", company.toString())
        ids.forEachIndexed { index, id ->
            put("id[$index]", id.toString())
        }
    }
}
