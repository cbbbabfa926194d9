/*
 * Builds city and coordinate parameters, reading the city from the RepositoryImpl singleton.
 */
package ru.garnetix.migration.entity.retrofit.request

import com.google.android.gms.maps.model.LatLng
import ru.garnetix.migration.data.RepositoryImpl

class HomeRequest(latLng: LatLng?) : HashMap<String, String>() {
    init {
        // A null argument falls back to the repository's last geo point.
        val point = latLng ?: RepositoryImpl.getInstance().lastGeoPoint
        put("city_id", RepositoryImpl.getInstance().city.id.toString())
        put("lat", point.latitude.toString())
        put("lng", point.longitude.toString())
    }
}
