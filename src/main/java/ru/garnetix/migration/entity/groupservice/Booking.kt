/*
 * Describes one bookable time slot with its cost, worker, resource and seat counts, built by Gson
 * from JSON and carried between components as a Parcelable. Capacity is kept as the string
 * maxCount, where an empty string means no limit, and max turns it into a number. createFromParcel
 * must read the fields in writeToParcel's exact order, including the two-int encoding of the
 * nullable costFloating.
 */
package ru.garnetix.migration.entity.groupservice

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Booking(val id: String,
              val name: String?,
              val image: String?,
              val cost: String?,
              @SerializedName("cost_floating")
              val costFloating: Boolean?,
              val duration: String?,
              val time: String,
              @SerializedName("time_to")
              val timeTo: String,
              @SerializedName("worker_username")
              val workerUsername: String?,
              @SerializedName("resource_title")
              val resourceTitle: String?,
              @SerializedName("client_count")
              val clientCount: Int,
              @SerializedName("max_count")
              val maxCount: String,
              @SerializedName("limit_count")
              val limitCount: Int,
              var placeCount: Int = 1): Parcelable {

    /**
     * An empty maxCount marks the slot as unlimited.
     */
    fun limitless() = maxCount.isEmpty()

    /**
     * Yields 0 for an unlimited slot, so 0 here means no limit rather than no places; a maxCount
     * of "12" gives 12, and non-empty non-numeric text throws NumberFormatException.
     */
    val max get() = if (limitless()) 0 else maxCount.toInt()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(cost)
        // A presence flag, followed by the value only when it is set
        costFloating.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        parcel.writeString(duration)
        parcel.writeString(time)
        parcel.writeString(timeTo)
        parcel.writeString(workerUsername)
        parcel.writeString(resourceTitle)
        parcel.writeInt(clientCount)
        parcel.writeString(maxCount)
        parcel.writeInt(limitCount)
        // placeCount is the only mutable property; it is written last, so its current value
        // survives the round trip.
        parcel.writeInt(placeCount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Booking> {
            override fun createFromParcel(parcel: Parcel): Booking {
                // A 0 flag yields null and leaves the value int unread, matching the writer, which
                // writes no second int for null; the !! calls throw if id, time, timeTo or
                // maxCount come back null.
                return Booking(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Booking?> = arrayOfNulls(size)
        }
    }
}
