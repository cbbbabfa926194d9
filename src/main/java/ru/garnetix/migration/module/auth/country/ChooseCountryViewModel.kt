/*
 * Holds the country codes in use and exposes a search-filtered copy of them as LiveData for the
 * screen.
 */
package ru.garnetix.migration.module.auth.country

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.MobileCode

class ChooseCountryViewModel : BaseViewModel<BaseView>() {

    /**
     * Read once when the view model is built; only entries whose isUsed() returns 1 are kept.
     */
    private var countriesList = RepositoryImpl.getInstance().mobileCodes.filter { it.isUsed() == 1 }

    override fun init() = Unit

    val filteredCountries: LiveData<List<MobileCode>> by lazy { MutableLiveData(countriesList) }

    /**
     * Case-insensitive substring match, e.g. "RU" keeps "Russia". A blank filter restores the full
     * list, and entries with a null name never match.
     */
    fun filterCountries(filter: String) {
        (filteredCountries as MutableLiveData<List<MobileCode>>).value =
            if (filter.isNotBlank()) countriesList.filter { it.name?.lowercase()?.contains(filter.lowercase()) == true }
            else countriesList

    }

}
