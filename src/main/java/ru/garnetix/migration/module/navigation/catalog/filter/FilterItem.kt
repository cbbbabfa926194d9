package ru.garnetix.migration.module.navigation.catalog.filter

import android.os.Parcel
import android.os.Parcelable

/**
 * A plain filter choice: a sort order, a company type, or an entry of the districts, metros and
 * categories that the server sends as a key → name object.
 */
class FilterItem(
    override val id: String,
    override val value: String,
    override var selected: Boolean = false
) : Filterable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(value)
        parcel.writeInt(if (selected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FilterItem> {
        override fun createFromParcel(parcel: Parcel) =
            FilterItem(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<FilterItem>(size)
    }
}
