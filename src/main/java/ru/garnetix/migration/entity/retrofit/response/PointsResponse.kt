/*
 * Wraps a reply of map points, each adapted to ClusterItem so the clustering code can place it by
 * its LatLng.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.clustering2.ClusterItem
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class PointsResponse(error: ApiError, data: Data) : BaseObjectResponse<PointsResponse.Data>(error, data) {
    class Data(
            @SerializedName("count") val count: Int = 0,
            @SerializedName("items") val points: ArrayList<Point>)
    data class Point(
            @SerializedName("id") val id: Int = 0,
            @SerializedName("lat") val lat: Float = 0f,
            @SerializedName("lng") val lng: Float = 0f,
            @SerializedName("vip") val vip: Boolean = false,
            @SerializedName("type") val type: String? = null) : ClusterItem {

        /**
         * equals on a nullable String returns false when type is null, so a point with no type is
         * neither company nor city.
         */
        fun isCompany(): Boolean = type.equals("company")
        val isCity: Boolean get() = type.equals("city")

        override fun getPosition(): LatLng {
            // lat and lng are Floats widened to Double, so the position carries Float precision
            // only.
            return LatLng(lat.toDouble(), lng.toDouble())
        }

        override fun getTitle(): String? {
            return null
        }

        override fun getSnippet(): String? {
            return null
        }
    }
}
