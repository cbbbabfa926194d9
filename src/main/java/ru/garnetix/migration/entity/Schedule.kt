/*
 * Holds one day's working hours as strings, filled by Gson from the day, work_from and work_to
 * keys. It moves between Android components as a Parcelable that writes the three strings in a
 * fixed order.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Schedule(day: String? = null, workFrom: String? = null, workTo: String? = null) : Parcelable {
    @SerializedName("day")
    var day: String? = null
    @SerializedName("work_from")
    var workFrom: String? = null
    @SerializedName("work_to")
    var workTo: String? = null
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(day)
        dest.writeString(workFrom)
        dest.writeString(workTo)
    }

    class Creator : Parcelable.Creator<Schedule> {
        override fun createFromParcel(dest: Parcel): Schedule {
            // Kotlin evaluates arguments left to right, so the three reads match the write order
            // of day, workFrom and workTo.
            return Schedule(dest.readString(), dest.readString(), dest.readString())
        }

        override fun newArray(size: Int): Array<Schedule?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Declared after the properties, so it runs after their null initializers and the constructor
     * values are the ones kept.
     */
    init {
        this.day = day
        this.workFrom = workFrom
        this.workTo = workTo
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Schedule> = Creator()
    }
}
