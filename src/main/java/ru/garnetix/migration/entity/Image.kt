/*
 * Holds one picture's record as parsed by Gson, where several JSON key spellings fill the same
 * small, medium and big URL fields, and passes it between components as a Parcel. The URL and id
 * fields override members of ImageAdapter. writeToParcel and CREATOR must keep the same
 * seven-field order.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.net.URL

class Image(
	@SerializedName("id")
	override var id: Long = 0,
	@SerializedName("icon_id")
	override var iconId: Int = 0,
	@SerializedName("insert")
	override var date: String? = null,
	@SerializedName(value = "small", alternate = ["thumb"])
	override var small: String? = null,
	@SerializedName(value = "medium", alternate = ["zoom"])
	override var medium: String? = null,
	@SerializedName(value = "big", alternate = ["origin", "icon", "image"])
	override var big: String? = null,
	@SerializedName("blocked")
	var blocked: Int = 0
) : ImageAdapter(), Parcelable {

	/**
	 * Only a non-empty icon is stored, as big; an empty one leaves every URL field null.
	 */
	constructor(icon: String) : this() {
		if (!TextUtils.isEmpty(icon)) {
			this.big = icon
		}
	}

	/**
	 * A company's "image" object of a thumbnail and an original.
	 */
	constructor(thumb: String?, origin: String?) : this(small = thumb, big = origin)

	/**
	 * Rebuilds the big URL from protocol, host and path only, so any port, query string and
	 * fragment are dropped. A null or malformed big makes the URL constructor throw
	 * MalformedURLException.
	 */
	fun getSourceImage(): String {
		val url = URL(this.big)
		return url.protocol + "://" + url.host + url.path
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The write order here must match the argument order read back in CREATOR.createFromParcel.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(this.id)
		dest.writeInt(this.iconId)
		dest.writeString(this.date)
		dest.writeString(this.small)
		dest.writeString(this.medium)
		dest.writeString(this.big)
		dest.writeInt(this.blocked)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
			override fun createFromParcel(source: Parcel): Image {
				// Reads in the order writeToParcel wrote: id, iconId, date, small, medium, big,
				// blocked.
				return Image(source.readLong(), source.readInt(), source.readString(), source.readString(),
						source.readString(), source.readString(), source.readInt())
			}

			override fun newArray(size: Int): Array<Image?> {
				return kotlin.arrayOfNulls(size)
			}
		}
	}
}
