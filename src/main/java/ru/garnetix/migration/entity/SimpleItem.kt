/*
 * Pairs an integer id with a display value that Gson reads from either "name" or "title", and
 * parcels both in the order id, then value.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SimpleItem(@SerializedName("id")
                 var id: Int,
                 @SerializedName(value = "name", alternate = ["title"])
                 var value: String
) : Parcelable {

    val cityName: String
        get() {
            // Keeps the text before the first '(' and trims surrounding spaces, so "Kazan
            // (Tatarstan)" gives "Kazan". A value without '(' is returned whole, trimmed.
            return value.substringBefore('(').trim()
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(value)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SimpleItem> = object : Parcelable.Creator<SimpleItem> {
            override fun createFromParcel(parcel: Parcel): SimpleItem {
                // Because value is non-null, writeToParcel never writes a null string, so the !!
                // holds for parcels it produced.
                return SimpleItem(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SimpleItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
