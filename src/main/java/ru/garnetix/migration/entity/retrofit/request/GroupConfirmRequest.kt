/*
 * Turns booking fields into bookings[key] entries; toInt truncates Number values, so 2.7 is sent
 * as 2.
 */
package ru.garnetix.migration.entity.retrofit.request

class GroupConfirmRequest(bookingFields: Map<String, Number>) : HashMap<String, String>() {

    init {
        bookingFields.forEach { (key, value) ->
            put("bookings[$key]", value.toInt().toString())
        }
    }

}
