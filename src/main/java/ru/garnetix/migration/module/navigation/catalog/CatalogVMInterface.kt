package ru.garnetix.migration.module.navigation.catalog

import android.location.Address
import ru.garnetix.migration.entity.Filter

interface CatalogVMInterface {
    fun onCompanyClicked(companyId: Int, name: String)
    fun onFilterClicked()
    fun onCityClicked()
    fun onMapClicked()

    /**
     * Drops the loaded pages; load also makes the view start over from the first page.
     */
    fun resetAndLoad(load: Boolean = true)
    fun changeFavorite(companyId: Int)
    fun clearSearch()
    fun onNewLocation(location: Address)
    fun onPermissionReceived()
    fun onFilterReceived(filter: Filter)
}
