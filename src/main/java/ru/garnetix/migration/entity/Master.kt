/*
 * Holds a master's id, name and optional picture read from JSON, and carries them between screens
 * as a Parcelable whose writer and CREATOR must keep the same field order.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The master an entry is booked with.
 */
class Master(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("image")
    var image: Image? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The image gets a 0/1 presence flag, as in Entry.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        if (image == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            image?.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Master> {
        /**
         * Kotlin evaluates these arguments left to right, so the reads go id, name, flag, and then
         * the image only when the flag is not 0.
         */
        override fun createFromParcel(parcel: Parcel) = Master(
            parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<Master>(size)
    }
}
