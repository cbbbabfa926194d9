/*
 * Holds the working hours for one day, read from JSON through field-targeted SerializedName keys
 * and parcelled as three strings in the order day, workFrom, workTo.
 */
package ru.garnetix.migration.entity.company

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Schedule(@field:SerializedName("day")
               val day: String,
               @field:SerializedName("work_from")
               val workFrom: String,
               @field:SerializedName("work_to")
               val workTo: String): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(day)
        parcel.writeString(workFrom)
        parcel.writeString(workTo)
    }

    companion object CREATOR : Parcelable.Creator<Schedule> {
        /**
         * Reads the strings in the same order writeToParcel writes them; each !! throws a
         * NullPointerException if that string comes back null.
         */
        override fun createFromParcel(parcel: Parcel): Schedule {
            return Schedule(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Schedule?> {
            return arrayOfNulls(size)
        }
    }
}
