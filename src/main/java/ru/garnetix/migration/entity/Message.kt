/*
 * Models one message, either parsed by Gson or built locally by the current user, with status
 * strings, 0/1 integer flags and optional attachments, and passes it as a Parcel. The server time
 * is kept in seconds in added, while date and headerID derive milliseconds from it, and headerID
 * groups messages by formatted day. Who sent a message is decided by comparing userId with the
 * Preferences user id. writeToParcel writes only the constructor fields, so a restored Message has
 * isError, added and fromMe at their defaults.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.DateUtil

class Message(
	@SerializedName("id")
	var id: Int = 0,
	@SerializedName("user_id")
	var userId: Int = 0,
	@SerializedName("user_name")
	var userName: String? = "",
	@SerializedName("user_icon")
	val userIcon: String? = null,
	@SerializedName("status")
	var status: String? = null,
	@SerializedName("text")
	var text: String? = "",
	@SerializedName("read")
	var read: Boolean = false,
	@SerializedName("emoji")
	var emoji: Int = 0,
	@SerializedName("out")
	var out: Int = 0,
	@SerializedName("seen")
	var seen: Int = 0,
	@SerializedName("joining")
	var files: ArrayList<ServerImage>? = null
) : Parcelable {

	var isError = false

	@SerializedName("date")
	var added: Long = 0

	private var fromMe: Boolean = false

	/**
	 * Recomputed from date on every read, so messages with the same DateUtil.createDate text share
	 * one header id.
	 */
	var headerID: Long = 0
		get() = DateUtil.getMillis(DateUtil.createDate(this.date))

	/**
	 * Converts seconds to milliseconds, so an added of 5 gives a date of 5000.
	 */
	val date: Long
		get() = this.added * 1000

	/**
	 * Builds a message as sent by the current user: status active, out 1, sender id and name taken
	 * from Preferences, and added set to the current epoch seconds.
	 */
	constructor(id: Int, text: String) : this() {
		this.id = id
		this.text = text
		this.added = System.currentTimeMillis() / 1000
		this.userId = Preferences.getInstance().userId
		this.status = "active"
		this.out = 1
		this.fromMe = true
		this.userName = Preferences.getInstance().userName
		this.headerID = DateUtil.getMillis(DateUtil.createDate(added))
	}

	fun setFromMe(me: Boolean) {
		fromMe = me
	}

	/**
	 * True when the Preferences user id equals userId, whatever fromMe holds.
	 */
	val isFromMe: Boolean
		get() = Preferences.getInstance().userId == userId

	val isSeen: Boolean
		get() = seen == 1

	fun isEmoji(): Boolean {
		return emoji == 1
	}

	fun isOut(): Boolean {
		return out == 1
	}

	/**
	 * True as soon as any attachment has a type other than "image"; a null list or a list of only
	 * images gives false.
	 */
	fun containsFiles(): Boolean {
		var isFile = false

		if (files != null) {
			for (image in files!!) {
				if (image.type != "image") {
					isFile = true
					break
				}
			}
		}

		return isFile
	}

	fun hasAttachments(): Boolean {
		return files != null && !files!!.isEmpty()
	}

	val isSystem: Boolean
		get() = status == "systems"

	fun isActive(): Boolean {
		return status == "active"
	}

	val isRemoved: Boolean
		get() = status == "removed"

	fun setStatusRemoved() {
		status = "removed"
	}

	override fun toString(): String {
		return DateUtil.createFullUnixDateTime(added) + ":" + text
	}

	override fun describeContents(): Int {
		return 0
	}

	fun makeSeen() {
		seen = 1
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(this.id)
		dest.writeInt(this.userId)
		dest.writeString(this.userName)
		dest.writeString(this.userIcon)
		dest.writeString(this.status)
		dest.writeString(this.text)
		dest.writeInt(if (this.read) 1 else 0)
		dest.writeInt(this.emoji)
		dest.writeInt(this.out)
		dest.writeInt(this.seen)
		// A 0/1 marker tells a null list from an empty one; createFromParcel reads the marker,
		// then the count, then each ServerImage in the same order.
		if (this.files == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(this.files!!.size)
			for (file in this.files!!) {
				file.writeToParcel(dest, flags)
			}
		}
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<Message> = object : Parcelable.Creator<Message> {
			override fun createFromParcel(source: Parcel): Message {
				val id = source.readInt()
				val userId = source.readInt()
				val userName = source.readString()
				val userIcon = source.readString()
				val status = source.readString()
				val text = source.readString()
				// read was written as 1 or 0, so any non-zero value restores true.
				val read = source.readInt() != 0
				val emoji = source.readInt()
				val out = source.readInt()
				val seen = source.readInt()
				var files: ArrayList<ServerImage>? = null
				if (source.readInt() != 0) {
					val size = source.readInt()
					files = ArrayList<ServerImage>(size)
					for (i in 0 until size) {
						files.add(ServerImage.CREATOR.createFromParcel(source))
					}
				}
				return Message(id, userId, userName, userIcon, status, text, read, emoji, out, seen, files)
			}

			override fun newArray(size: Int): Array<Message?> {
				return kotlin.arrayOfNulls(size)
			}
		}
	}
}
