/*
 * Describes one external link parsed by Gson, with a short code, a shown value and a target link,
 * and passes it as a Parcel. imageID maps the code to a drawable, using a fallback icon for
 * unknown or null codes. fullLink adds a scheme when needed.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.R

class Link(
	@SerializedName("code")
	var code: String? = null,
	@SerializedName("value")
	var value: String? = null,
	@SerializedName("link")
	var link: String? = null
) : Parcelable {

	val imageID: Int
		get() {
			when (code) {
				"fb" -> return R.drawable.ic_image_link_fb
				"web" -> return R.drawable.ic_image_link_st
				"vk" -> return R.drawable.ic_image_link_vk
				"tw" -> return R.drawable.ic_image_link_tt
				"tt" -> return R.drawable.ic_image_link_tik
				"ig" -> return R.drawable.ic_image_link_ig
				"yt" -> return R.drawable.ic_image_link_yt
				"tg" -> return R.drawable.ic_image_link_tg
				else -> return R.drawable.ic_image_link_ul
			}
		}

	val fullLink: String
		get() = if (link?.contains("http") == true) link ?: "" else "http://" + link

	/**
	 * Only a non-null, zero-length value counts as empty; a null value returns false.
	 */
	fun isEmpty(): Boolean {
		return value?.isEmpty() == true
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(this.code)
		dest.writeString(this.value)
		dest.writeString(this.link)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<Link> = object : Parcelable.Creator<Link> {
			override fun createFromParcel(source: Parcel): Link {
				return Link(source.readString(), source.readString(), source.readString())
			}

			override fun newArray(size: Int): Array<Link?> {
				return kotlin.arrayOfNulls(size)
			}
		}
	}
}
