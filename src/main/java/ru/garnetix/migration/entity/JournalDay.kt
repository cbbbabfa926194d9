/*
 * Represents one calendar day, built from a Calendar or restored from a Parcel, with a float
 * intensity. Days sort by their millisecond date. isNow and toString both go through
 * DateUtil.createDate, so "now" means having the same formatted date text as the current time.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import ru.garnetix.util.DateUtil

open class JournalDay : Parcelable, Comparable<Any?> {
	var dayOfWeek: Int = 0
	var month: Int = 0
	var date: Long = 0
	var dayNumber: Int = 0
	/**
	 * Compares formatted text rather than milliseconds, so any moment on the same day as the clock
	 * counts; it is recomputed on every read.
	 */
	val isNow: Boolean
		get() = DateUtil.createDate(System.currentTimeMillis()) == DateUtil.createDate(date)

	var intensity: Float = 0.toFloat()

	constructor() {}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so both must change together.
	 */
	constructor(`in`: Parcel) {
		this.dayOfWeek = `in`.readInt()
		this.month = `in`.readInt()
		this.date = `in`.readLong()
		this.dayNumber = `in`.readInt()
		this.intensity = `in`.readFloat()
	}

	constructor(calendar: Calendar) {
		this.dayNumber = calendar.get(Calendar.DAY_OF_MONTH)
		this.date = calendar.getTimeInMillis()
		this.dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
		this.month = calendar.get(Calendar.MONTH)
		// Calendar-built days start at -1, while the empty constructor leaves intensity at 0.
		this.intensity = -1f
	}

	override fun toString(): String {
		return DateUtil.createDate(this.date)
	}

	/**
	 * Days are ordered by date, and the result is 1 when other is null. A
	 * non-JournalDay argument throws ClassCastException.
	 */
	override operator fun compareTo(other: Any?): Int {
		val day = other as JournalDay?
		return if (day == null) 1 else this.date.compareTo(day.date)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(this.dayOfWeek)
		dest.writeInt(this.month)
		dest.writeLong(this.date)
		dest.writeInt(this.dayNumber)
		dest.writeFloat(this.intensity)
	}

	companion object CREATOR : Parcelable.Creator<JournalDay> {

		override fun createFromParcel(source: Parcel): JournalDay {
			return JournalDay(source)
		}

		override fun newArray(size: Int): Array<JournalDay?> {
			return kotlin.arrayOfNulls(size)
		}
	}
}
