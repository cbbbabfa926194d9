/*
 * Builds the limit and offset paging map for fetching reviews, always with the same fixed version
 * value.
 */
package ru.garnetix.migration.entity.retrofit.request

class ReviewsRequest(limit : Int, offset : Int) : HashMap<String, String>() {

    init {
        this["limit"] = limit.toString()
        this["offset"] = offset.toString()
        this["version"] = "149"
    }
}
