/*
 * Holds the filter screen's state and answers its clicks. filter is the working object that
 * loading, clearing and toggles change; providerFilter is the LiveData the layout observes and the
 * value that gets applied. init resets both when the repository city differs from the one last
 * seen. It then loads metros, districts and categories once per Filter and publishes filter. Click
 * handlers pass the matching group to the view as a dialog or a list.
 */
package ru.garnetix.migration.module.navigation.catalog.filter

import androidx.lifecycle.MutableLiveData
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.City
import ru.garnetix.migration.entity.Filter

class FilterViewModel : BaseViewModel<FilterView>(), FilterVMInterface {

    /**
     * This can be a different object from providerFilter.value until init posts it after a load;
     * onFilterApply sends providerFilter.value.
     */
    var filter : Filter? = null
    val providerFilter = MutableLiveData<Filter>()
    var providerFromMap = MutableLiveData<Boolean>()
    /**
     * Starts from the repository city at creation, so the first init does not reset the filter.
     */
    val providerCity = MutableLiveData<City>(repository.city)
    var categoryItem : Category? = null

    override fun init() {
        // The city changed since the last init (for example, after choosing a city), so both
        // filter objects are replaced and the old selections are dropped.
        if (providerCity.value?.id != repository.city.id) {
            filter = Filter()
            providerFilter.value = Filter()
        }

        // Records the current city for the comparison on the next init.
        providerCity.postValue(repository.city)

        filter?.let { it ->
            if (!it.loaded) {
                view.showProgressBar()
                executeQuery(repository.apiLoadFilters(repository.city.id), {
                    if (it.isError) {
                        onGlobalError(it.error)
                    } else {
                        view.hideProgressBar()

                        filter?.metros = it.data.metros
                        filter?.districts = it.data.districts
                        filter?.categories = it.data.categories

                        // The category from the arguments is preselected once by id, then cleared
                        // so a later reload does not select it again.
                        categoryItem?.let {
                            filter?.categories?.items?.find { elements -> elements.id == it.id }?.selected = true
                            categoryItem = null
                        }

                        filter?.loaded = true
                        providerFilter.postValue(filter)
                    }
                }, {
                    onGlobalError(it)
                })
            }
        }
    }

    override fun onSortingClicked() {
        // Sort types and executor types open as single-choice dialogs; metros, districts and
        // categories open as multi-select lists. A null group does nothing.
        filter?.sortTypes?.let {
            view.showDialog(it)
        }
    }

    override fun onCityClicked() {
        view.showChooseCity()
    }

    override fun onMetrosClicked() {
        filter?.metros?.let {
            view.showItems(it)
        }
    }

    override fun onExecutorClicked() {
        filter?.types?.let {
            view.showDialog(it)
        }
    }

    override fun onDistrictClicked() {
        filter?.districts?.let {
            view.showItems(it)
        }
    }

    override fun onCategoriesClicked() {
        filter?.categories?.let {
            view.showItems(it)
        }
    }

    override fun onFilterApply() {
        view.applyFilter(providerFilter.value)
    }

    /**
     * Clears the working filter and republishes it, so providerFilter points to filter afterwards.
     */
    override fun onFilterCleared() {
        filter?.clear()
        providerFilter.postValue(filter)
    }

    override fun onVipClicked() {
        // A null flag counts as false, so the first toggle sets it to true; if vip is null nothing
        // changes, but the value is still posted.
        filter?.vip?.item = !(filter?.vip?.item ?: false)
        providerFilter.postValue(filter)
    }

    override fun onAwardsClicked() {
        filter?.awards?.item = !(filter?.awards?.item ?: false)
        providerFilter.postValue(filter)
    }
}
