/*
 * Ten handlers without arguments that the filter screen's view model implements: one per filter
 * row, plus apply and clear.
 */
package ru.garnetix.migration.module.navigation.catalog.filter

interface FilterVMInterface {
    fun onSortingClicked()
    fun onCityClicked()
    fun onMetrosClicked()
    fun onExecutorClicked()
    fun onDistrictClicked()
    fun onCategoriesClicked()
    fun onFilterApply()
    fun onFilterCleared()
    fun onVipClicked()
    fun onAwardsClicked()
}
