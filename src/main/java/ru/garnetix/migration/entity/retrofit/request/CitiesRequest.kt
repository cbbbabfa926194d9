/*
 * Builds the parameters for listing the cities of a country given by its ISO code.
 */
package ru.garnetix.migration.entity.retrofit.request

class CitiesRequest(iso: String) : HashMap<String, String>() {
    init {
        put("country", iso)
        put("city_type", "int")
    }
}
