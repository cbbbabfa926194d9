/*
 * Declares the map catalog actions a screen can invoke: binding a cluster manager once the map is
 * ready, loading points for a visible region and zoom, resetting, applying filters and locations,
 * and opening company details.
 */
package ru.garnetix.migration.module.navigation.catalog.map

import android.location.Address
import com.google.android.gms.maps.model.VisibleRegion
import ru.garnetix.migration.common.clustering2.ClusterManager
import ru.garnetix.migration.entity.Filter
import ru.garnetix.migration.entity.retrofit.response.PointsResponse

interface MapCatalogVMInterface {

    fun onMapReady(clusterManager: ClusterManager<PointsResponse.Point>)

    fun loadCatalog(visibleRegion: VisibleRegion, zoom: Float)

    fun clearSearch()

    fun onNewLocation(location: Address)

    fun onFilterReceived(filter: Filter)

    fun resetAndLoad(load: Boolean = true)

    fun loadCompany(company: Int)

    fun loadCompanies(companies: List<Int>)

    fun onFilterItemClicked()

    fun onFoundButtonClicked()

}
