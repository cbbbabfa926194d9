/*
 * Builds a paged query map with fixed platform and app_id values; version is sent only when
 * non-null.
 */
package ru.garnetix.migration.entity.retrofit.request

class HistoryVersionsRequest(limit: Int, offset: Int, version: String?) : HashMap<String, String>() {
    init {
        put("platform", "android")
        put("app_id", "2")
        if (version != null) {
            put("version", version)
        }
        put("limit", limit.toString())
        put("offset", offset.toString())
    }
}
