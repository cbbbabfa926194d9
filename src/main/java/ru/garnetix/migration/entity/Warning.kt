/*
 * Pairs an appointment id with its warning text, read from the JSON fields appointmentId and
 * value, and passes the pair between Android components as a Parcel.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Warning(
    @SerializedName("appointmentId") val id: Long,
    @SerializedName("value") val warning: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(warning)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Warning> = Creator()
    }

    class Creator : Parcelable.Creator<Warning> {
        override fun createFromParcel(parcel: Parcel): Warning {
            // The long is read before the string, in the same order writeToParcel writes them, and
            // a null string throws.
            return Warning(
                id = parcel.readLong(),
                warning = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Warning?> {
            return arrayOfNulls(size)
        }
    }
}
