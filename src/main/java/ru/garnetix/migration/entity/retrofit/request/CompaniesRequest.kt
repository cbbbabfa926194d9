/*
 * Builds parameters for fetching companies by id, with optional paging and the repository's last
 * known location. LinkedHashMap keeps the keys in insertion order.
 */
package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.migration.data.RepositoryImpl

class CompaniesRequest(companies: List<Int>, limit: Int = 0, offset: Int = 0) : LinkedHashMap<String, String>() {
    init {
        for ((index, company) in companies.withIndex()) {
            put("companies[$index]", company.toString())
        }
        // A limit of 0 means no paging, so neither limit nor offset is sent.
        if (limit != 0) {
            put("limit", limit.toString())
            put("offset", offset.toString())
        }
        val lastGeoPoint = RepositoryImpl.getInstance().lastGeoPoint
        put("lat", lastGeoPoint.latitude.toString())
        put("lng", lastGeoPoint.longitude.toString())
    }
}
