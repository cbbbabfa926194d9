/*
 * Keeps a paged catalog of companies for a view: loadCatalog requests one page with the current
 * filter, category and search, adds it to companies (and, on the first page, replaces premium),
 * then rebuilds the recycler list and posts it. Filter, location, permission, city and search
 * changes all go through resetAndLoad, which drops queued queries and accumulated pages before the
 * view restarts paging. Favorite toggles change the flag on the cached company and rebuild the
 * list without reloading.
 */
package ru.garnetix.migration.module.navigation.catalog

import android.location.Address

import androidx.lifecycle.MutableLiveData

import com.google.android.gms.maps.model.LatLng

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.City
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Filter
import ru.garnetix.migration.entity.catalog.CatalogCompany
import ru.garnetix.migration.entity.catalog.CatalogHeader
import ru.garnetix.migration.entity.core.RecyclerItem
import ru.garnetix.migration.entity.mappers.toCatalogCompany
import ru.garnetix.migration.entity.retrofit.request.CatalogRequest
import ru.garnetix.migration.entity.retrofit.response.AwardsBanner
import ru.garnetix.migration.entity.retrofit.response.CatalogResponse
import ru.garnetix.util.GarnetixUtils
import ru.garnetix.util.merge

class CatalogViewModel : BaseViewModel<CatalogView>(), CatalogVMInterface {

    val providerSearch = MutableLiveData("")
    val providerCategory = MutableLiveData<Category>()
    val providerCity = MutableLiveData<City>(repository.city)
    val providerFilter = MutableLiveData<Filter>()
    val providerCompanies = MutableLiveData<List<RecyclerItem>>()
    var providerBanner = MutableLiveData<AwardsBanner>()
    var providerResponse = MutableLiveData<CatalogResponse>()

    val companies: ArrayList<Company> = arrayListOf()
    var premium: ArrayList<Company> = arrayListOf()

    var response: CatalogResponse? = null

    /**
     * providerFilter has no value when this runs, so the filter starts as a fresh Filter().
     */
    var filter: Filter = providerFilter.value ?: Filter()

    override fun init() {
        // providerCity was set from repository.city when the view model was created, so a city
        // changed elsewhere since then forces a reset.
        if (providerCity.value?.id != repository.city.id) {
            resetAndLoad(true)
        }

        // Reposting the unchanged search and category values makes observers that attach on init
        // receive them again.
        providerSearch.value?.let {
            if (it.isEmpty()) {
                providerSearch.postValue("")
            }
        }

        providerCategory.postValue(providerCategory.value)
        providerCity.postValue(repository.city)
    }

    override fun onCompanyClicked(companyId: Int, name: String) {
        view?.openCompany(companyId, name)
    }

    override fun onFilterClicked() {
        view?.openFilter(filter, providerCategory.value)
    }

    override fun onCityClicked() {
        view?.openCity()
    }

    fun loadCatalog(limit: Int, offset: Int) {
        // response is only ever set, never cleared, so only the first load of this view model
        // shows the progress bar.
        if (response == null) {
            view?.showProgressBar()
        }

        val request = CatalogRequest(
            limit,
            offset,
            filter,
            providerCategory.value,
            providerSearch.value
        )
        executeQuery(
            repository.apiLoadCatalog(request),
            onSuccess = { response ->
                if (response.isError) {
                    onGlobalError(response.error)
                } else {
                    view?.hideProgressBar()

                    // Premium companies and the awards banner come only with the first page and
                    // are skipped in brand builds.
                    if (offset == 0 && !Garnetix.isBrand()) {
                        premium = response.data.premium
                        providerBanner.postValue(response.data.awardsBanner)
                    }

                    this.response = response
                    companies.addAll(response.data.catalog)

                    // A page shorter than the limit is the last one; with limit 20 and 13 items
                    // returned, the regular list gets the final tail adjustment in sortChessOrder.
                    val notNext = response.data.catalog.size < limit
                    val list = createCompaniesList(notNext)
                    providerCompanies.postValue(list)
                    providerResponse.postValue(response)

                    view?.updatePaging(response.data.catalog.size)
                }
            },
            onError = { e ->
                onPagingError(e, offset == 0)
            }
        )
    }

    /**
     * Both lists are rebuilt from the cached entities on each call; premium is always sorted as a
     * finished list, and regular companies only when lastPack is set.
     */
    private fun createCompaniesList(lastPack: Boolean = false): List<RecyclerItem> {
        val premiumData = premium.map { it.toCatalogCompany() }.toMutableList()
        premiumData.sortChessOrder(true)

        val oldData = companies.map { it.toCatalogCompany() }.toMutableList()
        oldData.sortChessOrder(lastPack)

        // The premium header appears only when there are premium companies; the catalog header
        // always precedes the regular companies.
        val resultPremium = if (premiumData.isNotEmpty()) {
            listOf(CatalogHeader(Garnetix.getStr(R.string.premium))).merge(premiumData)
        } else {
            emptyList()
        }

        val resultOld = if (resultPremium.size % 2 == 0) {
            resultPremium.merge(listOf(CatalogHeader(Garnetix.getStr(R.string.catalog))))
        } else {
            resultPremium.merge(listOf(CatalogHeader(Garnetix.getStr(R.string.catalog))))
        }

        return resultOld.merge(oldData)
    }

    // After an odd run of non-VIP items, pulls the next non-VIP item in front of the following VIP item
    private fun MutableList<CatalogCompany>.sortChessOrder(lastPack: Boolean = false) {
        // lastCount counts consecutive non-VIP items since the last VIP; lastIsOld skips the VIP
        // that was just shifted one place right. Example [A, V, B]: A makes the count 1, V at
        // index 1 finds it odd, so B moves to index 1, giving [A, B, V].
        var lastIsOld = false
        var lastCount = 0

        for (i in indices) {
            if (lastIsOld) {
                lastIsOld = false
                continue
            }

            if (!this[i].vipTariff) {
                lastCount++
                continue
            }

            // If no non-VIP item follows the VIP, nothing moves.
            if (lastCount % 2 != 0) {
                for (j in i until size) {
                    val item = this[j]

                    if (!item.vipTariff) {
                        remove(item)
                        add(i, item)
                        lastIsOld = true
                        break
                    }
                }
            }

            lastCount = 0
        }

        if (lastPack) {
            // VIP items count as two, so the sum is odd exactly when non-VIP items are odd in
            // number. Example [A, B, C, V] becomes [A, B, V, C]. For an empty list the parity is
            // 0, so last() is never reached.
            if ((this.filter { it.vipTariff }.size * 2 + this.filter { !it.vipTariff }.size) % 2 == 1 && this.last().vipTariff) {
                for (i in size - 1 downTo 0) {
                    val item = this[i]

                    if (!item.vipTariff) {
                        remove(item)
                        add(item)
                        break
                    }
                }
            }
        }
    }

    override fun resetAndLoad(load: Boolean) {
        // A page asked for before the reset (the start's first one, a search typed meanwhile)
        // must not land among the new pages.
        compositeDisposable.clear()
        providerResponse.postValue(null)
        providerCompanies.postValue(arrayListOf())
        premium.clear()
        companies.clear()

        // The view is asked to invalidate only when load is true.
        if (load) {
            view?.invalidate()
        }
    }

    override fun changeFavorite(companyId: Int) {
        // premium is searched before companies; if the id is in neither, the add request is sent
        // and nothing local changes.
        var isFavorite = premium.firstOrNull { it.id == companyId }
            ?: companies.firstOrNull { it.id == companyId }
        val query = if (isFavorite?.isFavorites == true) {
            repository.apiFavoriteRemove(companyId)
        } else {
            repository.apiFavoriteAdd(companyId)
        }

        executeQuery(
            query,
            onSuccess = { response ->
                if (response.isError) {
                    onError(response.error)
                } else {
                    // The flag is flipped only after the server succeeds; a null flag becomes
                    // true. The rebuild uses lastPack false, so the tail adjustment is not
                    // reapplied.
                    isFavorite?.let { it.isFavorites = it.isFavorites != true }
                    providerCompanies.postValue(createCompaniesList())
                }
            },
            onError = { e ->
                onError(e)
            }
        )
    }

    override fun clearSearch() {
        providerSearch.postValue("")
        // Setting the value directly makes the empty search visible at once to the next
        // loadCatalog; the posted value reaches observers later.
        providerSearch.value = ""

        resetAndLoad()
    }

    override fun onNewLocation(location: Address) {
        val geoPoint = LatLng(location.latitude, location.longitude)

        // Reloads only when the new point is farther than 1000.0 from the last stored one, but the
        // stored point is updated every time.
        if (GarnetixUtils.calculateRange(repository.lastGeoPoint, geoPoint) > 1000.0) {
            resetAndLoad()
        }

        repository.lastGeoPoint = geoPoint
    }

    override fun onPermissionReceived() {
        // Every sort type is deselected, then "distance" is selected if the filter offers it.
        filter.sortTypes.items.map { it.selected = false }
        filter.sortTypes.items.firstOrNull { it.id == "distance" }?.selected = true

        resetAndLoad()
    }

    override fun onFilterReceived(filter: Filter) {
        this.filter = filter
        // The filter is set directly for immediate reads and then reposted to observers; any
        // chosen category is dropped.
        providerFilter.value = filter
        providerFilter.postValue(providerFilter.value)

        providerCategory.value = null
        providerCategory.postValue(providerCategory.value)

        resetAndLoad()
    }

    override fun onMapClicked() {
        view?.openMap(filter, providerCategory.value)
    }

}
