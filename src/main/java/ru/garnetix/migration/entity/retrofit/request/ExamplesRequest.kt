/*
 * Builds work example page parameters from the paging offset and limit, the company id and a 1/0
 * favourites flag.
 */
package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.util.Paging

class ExamplesRequest(paging: Paging, company: Int, favorite: Boolean)
        : HashMap<String, String>() {

    init {
        put("offset", paging.offset.toString())
        put("company_id", company.toString())
        put("limit", paging.limit.toString())
        put("favorites", (if (favorite) 1 else 0).toString())
        // The city id is read from the repository singleton once, at construction, so a later city
        // change does not update this map.
        put("city_id", RepositoryImpl.getInstance().city.id.toString())
    }

}
