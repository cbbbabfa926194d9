/*
 * Builds a city search map that asks for only the first match, using limit 1 and offset 0.
 */
package ru.garnetix.migration.entity.retrofit.request

class SearchCityRequest(city: String, countryIso: String) : HashMap<String, String>() {

    init {
        this["city"] = city
        this["country"] = countryIso
        this["limit"] = "1"
        this["offset"] = "0"
    }
}
