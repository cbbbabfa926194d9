/*
 * Holds one filter group (id, type, title and its Filterable items) as a Parcelable so it can
 * travel in bundles and fragment results. type is compared against MULTI, SINGLE or SWITCH to
 * decide how the group is shown. The item flag is the on/off state that the view model toggles for
 * switch-like groups. writeToParcel and Creator must keep the same field order.
 */
package ru.garnetix.migration.module.navigation.catalog.filter

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class FilterModel(
    val id : String,
    val type : String,
    val title : String,
    var items : ArrayList<out Filterable>,
    var item : Boolean = false
) : Parcelable {

    /**
     * Gives the value of the first selected item, or "" when none is selected; for example, if A
     * is unselected and B is selected with value "x", the result is "x".
     */
    fun getSingle() : String {
        return items.filter { it.selected }.let {
            if (it.isEmpty()) "" else it[0].value
        }
    }

    /**
     * True when there are no items or none is selected.
     */
    fun isEmpty() : Boolean {
        if (items.size == 0) {
            return true
        }

        items.forEach {
            if (it.selected) {
                return false
            }
        }
        return true
    }

    fun size() : Int {
        return items.size
    }

    /**
     * Gives the selected count as text; for example, 3 items with 2 selected gives "2".
     */
    fun count() : String {
        return items.filter { it.selected }.size.toString()
    }

    fun isMulti() : Boolean {
        return type == MULTI
    }

    fun isSingle() : Boolean {
        return type == SINGLE
    }

    fun isSwitch() : Boolean {
        return type == SWITCH
    }

    override fun describeContents(): Int = 0

    /**
     * Order: id, type, title, item count, each item, then the flag as 1/0; createFromParcel reads
     * in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeInt(items.size)
        items.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(if (item) 1 else 0)
    }

    class Creator : Parcelable.Creator<FilterModel> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FilterModel {

            // These were written from non-null fields, so a matching parcel gives non-null strings
            // here.
            val id = parcel.readString()!!
            val type = parcel.readString()!!
            val title = parcel.readString()!!
            val size = parcel.readInt()

            val array = ArrayList<Filterable?>(size)
            repeat (size) {
                // The FilterModel class loader is used to resolve the concrete Filterable classes.
                array.add(parcel.readParcelable(FilterModel::class.java.classLoader))
            }

            // The flag is read last, matching the write; any nonzero value means true.
            return FilterModel(id, type, title, array as ArrayList<out Filterable>, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<FilterModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        const val MULTI = "multi"
        const val SINGLE = "single"
        const val SWITCH = "switch"

        @JvmField
        val CREATOR: Parcelable.Creator<FilterModel> = Creator()
    }
}
