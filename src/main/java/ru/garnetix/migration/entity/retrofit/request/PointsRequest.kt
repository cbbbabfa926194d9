/*
 * Builds an ordered request map for map points from the visible region, zoom, an optional
 * category, the filter's selections and optional search text.
 */
package ru.garnetix.migration.entity.retrofit.request

import com.google.android.gms.maps.model.VisibleRegion
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Filter
import ru.garnetix.migration.module.navigation.catalog.filter.Filterable

class PointsRequest(
    visibleRegion: VisibleRegion,
    filter: Filter = Filter(),
    query: String? = null,
    category: Category? = null,
    zoom: Float
) : LinkedHashMap<String, String>() {

    init {
        // Each pair takes its latitude from one corner and its longitude from the opposite corner,
        // giving two opposite box corners.
        put("lat_1", visibleRegion.nearRight.latitude.toString())
        put("lng_1", visibleRegion.farLeft.longitude.toString())
        put("lat_2", visibleRegion.farLeft.latitude.toString())
        put("lng_2", visibleRegion.nearRight.longitude.toString())
        put("zoom", zoom.toString())
        // The single category goes under categories[], separate from the indexed keys below, so
        // both kinds can be sent together.
        category?.let { put("categories[]", it.id) }
        filter.categories.items.filter { it.selected }.forEachIndexed { index, cat ->
            put("categories[$index]", cat.id)
        }
        // A type is sent only when the "all" type exists and is not selected
        filter.types.items.find { it.id == "all" }?.let {
            if (it.selected.not())
                // With no type selected, return@let exits and no type key is added.
                put("type", filter.types.items.find { it.selected }?.id ?: return@let)
        }
        query?.let { put("query", query) }
    }
}
