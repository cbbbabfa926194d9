/*
 * Drives the map catalog screen by holding the filter, category, search text and loaded points as
 * LiveData. It fetches map points through the repository and feeds them to the cluster manager
 * received in onMapReady, and it fetches company details that the view shows as dialogs. Until
 * onMapReady is called, every clusterManager call is skipped and only the LiveData changes. Each
 * query sends both failed responses and thrown errors to onError.
 */
package ru.garnetix.migration.module.navigation.catalog.map

import android.location.Address
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.VisibleRegion
import io.reactivex.functions.Consumer
import ru.garnetix.migration.common.clustering2.ClusterManager
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Filter
import ru.garnetix.migration.entity.retrofit.request.CompaniesRequest
import ru.garnetix.migration.entity.retrofit.request.PointsRequest
import ru.garnetix.migration.entity.retrofit.response.CompaniesResponse
import ru.garnetix.migration.entity.retrofit.response.CompanyResponse
import ru.garnetix.migration.entity.retrofit.response.PointsResponse
import ru.garnetix.util.GarnetixUtils

class MapCatalogViewModel : BaseViewModel<MapCatalogView>(), MapCatalogVMInterface {

    var category: Category? = null

    private var clusterManager: ClusterManager<PointsResponse.Point>? = null

    var filter = Filter()
    val providerSearch = MutableLiveData<String>("")
    var providerCatalog = MutableLiveData<ArrayList<PointsResponse.Point>>(arrayListOf())
    var providerCategory = MutableLiveData<Category>()
    var providerFilter = MutableLiveData<Filter>()

    /**
     * Zoom of the previous loadCatalog call, starting at 14.0; it decides whether the next call
     * queries or only re-clusters.
     */
    var lastZoom = 14.0f

    override fun init() {
        providerFilter.postValue(filter)
        providerCategory.postValue(category)
    }

    override fun onMapReady(clusterManager: ClusterManager<PointsResponse.Point>) {
        this.clusterManager = clusterManager
    }

    var providerLoadedCompanies = MutableLiveData<List<PointsResponse.Point>>(listOf())
    var providerCityLevel = MutableLiveData<Boolean>(false)

    override fun loadCatalog(visibleRegion: VisibleRegion, zoom: Float) {
        // Points are fetched only when zoom does not exceed the previous value. For example, with
        // lastZoom 14.0, a call at 15.0 only re-clusters the existing items and sets lastZoom to
        // 15.0, so a later call at 15.0 or below queries again.
        if (zoom <= lastZoom) {
            executeQuery(repository.apiLoadPoints(
                    PointsRequest(visibleRegion, filter, providerSearch.value, category, zoom)
            ), Consumer {

                if (it.isError) { onError(it.error); return@Consumer }

                if (it.data.points.isNotEmpty()) {

                    // The first point sets the level for the whole response. At city level the
                    // found-companies list is emptied; otherwise it holds every point, ordered by
                    // descending vip.
                    val isCity = it.data.points.first().isCity
                    providerCityLevel.postValue(isCity)

                    if (isCity == true)
                        providerLoadedCompanies.postValue(arrayListOf())
                    else
                        providerLoadedCompanies.postValue(it.data.points.sortedByDescending { it.vip })

                    if (it.data.points.isEmpty())
                        return@Consumer

                    // A different point type (e.g. cities vs companies) replaces the map contents instead of merging
                    if (!providerCatalog.value.isNullOrEmpty() && it.data.points.first().type != providerCatalog.value?.first()?.type) {
                        clusterManager?.clearItems()
                        clusterManager?.addItems(it.data.points)
                        clusterManager?.cluster()
                        providerCatalog.postValue(it.data.points)
                    } else {
                        // Keeps the first point for each id, so stored points take precedence over
                        // duplicates in the new response.
                        val list =
                            ((providerCatalog.value ?: arrayListOf()) + it.data.points).distinctBy { it.id }
                        clusterManager?.addItems(list)
                        clusterManager?.cluster()
                        providerCatalog.postValue(ArrayList(list))
                    }
                }

            }) {
                onError(it)
            }
        } else clusterManager?.cluster()
        // Updated even when the query was skipped, so each call is compared with the zoom of the
        // call just before it.
        lastZoom = zoom
    }

    override fun clearSearch() {
        providerSearch.postValue("")
        // Also set synchronously, so a loadCatalog call made before the posted value arrives
        // already sends an empty search.
        providerSearch.value = ""
        resetAndLoad()
    }

    override fun onNewLocation(location: Address) {
        val latLng = LatLng(location.latitude, location.longitude)
        // The stored point changes only when GarnetixUtils.calculateRange reports more than 1000.0
        // from it.
        if (GarnetixUtils.calculateRange(repository.getLastGeoPoint(), latLng) > 1000.0)
            repository.setLastGeoPoint(latLng)

    }

    override fun onFilterReceived(filter: Filter) {
        this.filter = filter
        // Set directly so readers see the new filter at once, and also posted, so observers
        // receive it again.
        providerFilter.value = filter
        providerFilter.postValue(filter)
        // Only the LiveData is cleared; the category field keeps its value and is still sent in
        // later point requests.
        providerCategory.value = null
        providerCategory.postValue(providerCategory.value)
        resetAndLoad(false)
    }

    override fun resetAndLoad(load: Boolean) {
        // Empties the map items and the stored points, so the next loadCatalog has nothing to
        // merge into.
        clusterManager?.clearItems()
        clusterManager?.cluster()
        view.invalidate()

        providerCatalog.value = arrayListOf()
        providerCatalog.postValue(arrayListOf())
    }

    override fun loadCompanies(companies: List<Int>) {
        val request = CompaniesRequest(companies, 20, 0)
        executeQuery(repository.apiLoadCompaniesById(request), Consumer {
            if (it.isError)
                onError(it.error)
            else
                it.data.list?.let { list ->
                    view.showCompaniesDialog(list, companies)
                }
        }) {
            onError(it)
        }
    }

    override fun loadCompany(company: Int) {
        executeQuery(repository.apiLoadCompany(company), Consumer {
            if (it.isError)
                onError(it.error)
            else
                view.showCompanyDialog(it.data)
        }) {
            onError(it)
        }
    }

    override fun onFilterItemClicked() {
        view.showFilter(filter, category)
    }

    override fun onFoundButtonClicked() {
        // Ids are sent in descending-vip order, or an empty list is sent when the LiveData holds
        // null; the dialog receives the ids in their stored order.
        val request = CompaniesRequest(providerLoadedCompanies.value?.sortedByDescending { it.vip }?.map { it.id }.let { it }
                ?: listOf(), 20, 0)
        executeQuery(repository.apiLoadCompaniesById(request), Consumer {
            if (it.isError)
                onError(it.error)
            else
                it.data.list?.let { list ->
                    view.showCompaniesDialog(list, providerLoadedCompanies.value?.map { it.id }.let { it }
                            ?: listOf())
                }
        }) {
            onError(it)
        }
    }


}
