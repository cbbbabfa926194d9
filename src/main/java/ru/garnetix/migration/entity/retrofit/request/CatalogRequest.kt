/*
 * Builds the query parameters for a catalog listing from paging values, an optional category, the
 * selected filter items, a free-text query and the repository's last known location. All entries
 * are put in the init block. A key whose value is null, such as sort when nothing is selected, is
 * still stored with a null value. The default cityId is read from the repository singleton when
 * the request is created.
 */
package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Filter
import ru.garnetix.preferences.Preferences

class CatalogRequest(val limit: Int = 50,
                     val offset: Int = 0,
                     val filter: Filter = Filter(),
                     val category: Category? = null,
                     val query: String? = null,
                     val cityId: Int = RepositoryImpl.getInstance().city.id) : HashMap<String, String?>() {
    init {
        put("city_id", cityId.toString())
        put("country", Preferences.getInstance().checkedCountryCode)
        // Sort is the id of the first selected sort type, or null when none is selected.
        put("sort", filter.sortTypes.items.firstOrNull { it.selected }?.id)
        put("limit", limit.toString())
        put("offset", offset.toString())

        // The category argument goes under the literal key categories[], which is separate from
        // the indexed categories[n] keys written from the filter below.
        if (category != null) {
            put("categories[]", category.id)
        }

        // Only selected districts are sent, numbered from zero in list order, such as district[0]
        // and district[1].
        for ((index, district) in filter.districts.items.filter { it.selected }.withIndex()) {
            put("district[$index]", district.id)
        }


        for ((index, metro) in filter.metros.items.filter { it.selected }.withIndex()) {
            put("metro[$index]", metro.id)
        }

        // Type is sent only when an item with id all exists and is unselected; the value is then
        // the first selected type's id. With no all item, the comparison is false and no type is
        // sent.
        if (filter.types.items.firstOrNull() { it.id == "all" }?.selected == false) {
            put("type", filter.types.items.firstOrNull { it.selected }?.id)
        }

        for ((index, category) in filter.categories.items.filter { it.selected }.withIndex()) {
            put("categories[$index]", category.id)
        }

        if (!query.isNullOrEmpty()) {
            // Splitting is on single spaces, so "a b" gives query[0]=a and query[1]=b, and a
            // double space gives an empty word.
            val words = query.split(" ")
            if (words.isNotEmpty()) {
                for ((index, word) in words.withIndex()) {
                    put("query[" + index + "]", word)
                }
            }
        }

        val lastGeoPoint = RepositoryImpl.getInstance().lastGeoPoint
        put("lat", lastGeoPoint.latitude.toString())
        put("lng", lastGeoPoint.longitude.toString())

        // Boolean filter flags are sent as 1 or 0.
        put("vip_tariff", if (filter.vip.item) 1.toString() else 0.toString())
        put("awards", if (filter.awards.item) 1.toString() else 0.toString())
    }
}
