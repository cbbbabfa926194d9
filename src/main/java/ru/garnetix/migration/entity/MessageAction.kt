/*
 * Pairs a date value with a label and passes the pair as a Parcel, writing the date before the
 * label.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable

class MessageAction(var date: Long, var label: String) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(this.date)
		dest.writeString(this.label)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<MessageAction> = object : Parcelable.Creator<MessageAction> {
			override fun createFromParcel(source: Parcel): MessageAction {
				// The label is non-null, so a null string at that position in the Parcel fails
				// with a NullPointerException.
				return MessageAction(source.readLong(), source.readString()!!)
			}

			override fun newArray(size: Int): Array<MessageAction?> {
				return kotlin.arrayOfNulls(size)
			}
		}
	}
}
