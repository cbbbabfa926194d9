/*
 * Holds calendar display settings and a sorted map of strings keyed by date, and passes the
 * settings through Android Parcels.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.TreeMap

class CalendarModel() : Parcelable {

    /**
     * TreeMap keeps dates in string order; this map is not written to the parcel, so a copy
     * rebuilt from a Parcel starts empty.
     */
    private val customDayModels: TreeMap<String, String> = TreeMap()

    var checkedDate: String? = null
    var isShowMonthArea: Boolean = true
    @JvmField
    var itemHeight: Int = 36
    var isSixMonth: Boolean = true

    @JvmField
    var pagerID = 0

    /**
     * Reads fields in exactly the order writeToParcel writes them; booleans come back as bytes,
     * and any nonzero byte means true.
     */
    constructor(parcel: Parcel) : this() {
        checkedDate = parcel.readString()
        isShowMonthArea = parcel.readByte() != 0.toByte()
        itemHeight = parcel.readInt()
        isSixMonth = parcel.readByte() != 0.toByte()
        pagerID = parcel.readInt()
    }

    /**
     * Merges instead of replacing: with {a=1} held here and {a=2, b=3} passed in, the result is
     * {a=2, b=3}.
     */
    fun setCalendarModel(customDayModels: TreeMap<String, String>) {
        this@CalendarModel.customDayModels.putAll(customDayModels)
    }


    fun isEmpty(): Boolean = customDayModels.isEmpty()
    fun put(date: String, dayCharge: String) {
        customDayModels[date] = dayCharge
    }

    fun containsKey(date: String): Boolean {
        return customDayModels.containsKey(date)
    }

    fun remove(date: String) {
        customDayModels.remove(date)
    }

    /**
     * Returns null for a date with no entry.
     */
    operator fun get(date: String) = customDayModels[date]

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(checkedDate)
        parcel.writeByte(if (isShowMonthArea) 1 else 0)
        parcel.writeInt(itemHeight)
        parcel.writeByte(if (isSixMonth) 1 else 0)
        parcel.writeInt(pagerID)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A named companion compiles to a static CREATOR field, which Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<CalendarModel> {
        override fun createFromParcel(parcel: Parcel): CalendarModel {
            return CalendarModel(parcel)
        }

        override fun newArray(size: Int): Array<CalendarModel?> {
            return arrayOfNulls(size)
        }
    }
}
