/*
 * Holds the catalog filter state as seven FilterModel groups plus a loaded flag, and passes it
 * between Android components as a Parcelable. Screens swap whole groups in through updateFilter by
 * matching the model id against the companion constants. clear resets selections in place, and
 * isFilterChanged reports whether any narrowing selection is active. writeToParcel writes the
 * groups in a fixed order, and Creator must read them back in exactly that order.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.module.navigation.catalog.filter.FilterItem
import ru.garnetix.migration.module.navigation.catalog.filter.FilterModel
import ru.garnetix.migration.module.navigation.catalog.filter.Filterable

/**
 * Each default builds its own fresh model, and the labels are read through Garnetix.getStr when the
 * default is used. Types starts with "all" selected, and sortTypes starts with "distance"
 * selected.
 */
class Filter(
    var districts: FilterModel = FilterModel(districtsId, "multi", Garnetix.getStr(R.string.location), arrayListOf()),
    var metros: FilterModel = FilterModel(metrosId, "multi", Garnetix.getStr(R.string.metros), arrayListOf()),
    var categories: FilterModel = FilterModel(categoriesId, "multi", Garnetix.getStr(R.string.categories_title), arrayListOf()),
    var sortTypes: FilterModel = FilterModel(sortTypesId, "single", Garnetix.getStr(R.string.sorting), arrayListOf(
        FilterItem("distance", Garnetix.getStr(R.string.range), true),
        FilterItem("rating", Garnetix.getStr(R.string.by_rating), false),
        FilterItem("popular", Garnetix.getStr(R.string.popular), false))),
    var types: FilterModel = FilterModel(typesId, "single", Garnetix.getStr(R.string.filter_type), arrayListOf(
        FilterItem("salon", Garnetix.getStr(R.string.beauty_shops_only), false),
        FilterItem("master", Garnetix.getStr(R.string.workers_only), false),
        FilterItem("all", Garnetix.getStr(R.string.all), true))),
    var vip: FilterModel = FilterModel(vipId, "switch", Garnetix.getStr(R.string.vip_status), arrayListOf(), false),
    var awards: FilterModel = FilterModel(awardsId, "switch", Garnetix.getStr(R.string.awards_status), arrayListOf(), false),
    var loaded: Boolean = false,
) : Parcelable {

    /**
     * Looks only at whether the categories list has any items, not at selections, so it stays true
     * until categories are filled in, whatever the other groups hold.
     */
    fun isEmpty(): Boolean {
        return categories.items.isEmpty()
    }

    /**
     * Returns true at the first active narrowing choice and ignores sortTypes entirely. For
     * example, if types has "master" selected and "all" deselected, the "all" lookup gives
     * selected == false and the result is true.
     */
    fun isFilterChanged(): Boolean {
        return when {
            !metros.isEmpty() -> true
            !districts.isEmpty() -> true
            !categories.isEmpty() -> true
            vip.item -> true
            awards.item -> true
            // If types has no "all" item, find returns null, null == false is false, and this
            // branch does not fire.
            types.items.find { it.id == "all" }?.selected == false -> true
            else -> false
        }
    }

    override fun describeContents() = 0

    /**
     * The write order (districts, metros, categories, sortTypes, types, vip, awards, then loaded
     * as 1 or 0) is the contract Creator reads back; reordering either side mixes up the groups.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        districts.writeToParcel(out, flags)
        metros.writeToParcel(out, flags)
        categories.writeToParcel(out, flags)
        sortTypes.writeToParcel(out, flags)
        types.writeToParcel(out, flags)
        vip.writeToParcel(out, flags)
        awards.writeToParcel(out, flags)
        out.writeInt(if (loaded) 1 else 0)
    }

    /**
     * Any id other than the five listed, including vipId and awardsId, matches no branch, and the
     * call leaves the filter unchanged.
     */
    fun updateFilter(filter: FilterModel) {
        when (filter.id) {
            sortTypesId -> sortTypes = filter
            typesId -> types = filter
            categoriesId -> categories = filter
            metrosId -> metros = filter
            districtsId -> districts = filter
        }
    }

    /**
     * Mutates the existing items in place rather than replacing models: types goes back to only
     * "all" selected, and sortTypes keeps its current choice.
     */
    fun clear() {
        types.items.forEach { it.selected = it.id == "all" }
        categories.items.forEach { it.selected = false }
        metros.items.forEach { it.selected = false }
        districts.items.forEach { it.selected = false }
        vip.item = false
        awards.item = false
    }

    class Creator : Parcelable.Creator<Filter> {
        /**
         * The seven positional arguments match the constructor order, so each model lands in the
         * field it was written from.
         */
        override fun createFromParcel(parcel: Parcel): Filter = Filter(
            FilterModel.CREATOR.createFromParcel(parcel),
            FilterModel.CREATOR.createFromParcel(parcel),
            FilterModel.CREATOR.createFromParcel(parcel),
            FilterModel.CREATOR.createFromParcel(parcel),
            FilterModel.CREATOR.createFromParcel(parcel),
            FilterModel.CREATOR.createFromParcel(parcel),
            FilterModel.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<Filter?> = arrayOfNulls(size)
    }

    companion object {
        const val districtsId = "districtsId"
        const val metrosId = "metrosId"
        const val categoriesId = "categoriesId"
        const val sortTypesId = "sortTypesId"
        const val typesId = "typesId"
        const val vipId = "vipId"
        const val awardsId = "awardsId"

        @JvmField
        val CREATOR: Parcelable.Creator<Filter> = Creator()
    }
}
