/*
 * Builds a map with the company and each booking id, keyed booking[0], booking[1] and so on in
 * list order.
 */
package ru.garnetix.migration.entity.retrofit.request

class PlaceListRequest(company: Int, bookingIds: List<String>) : HashMap<String, String>() {

    init {
        put("company", company.toString())
        bookingIds.forEachIndexed { index, booking ->
            put("booking[$index]", booking)
        }
    }
}
