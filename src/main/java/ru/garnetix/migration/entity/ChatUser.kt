/*
 * Models a chat participant that Gson fills from JSON keys and that Android can pass between
 * components as a Parcelable. The predicate methods classify the participant by comparing the
 * role, status and type strings with fixed values. The secondary constructor builds the current
 * user from stored preferences. writeToParcel and Creator.createFromParcel must handle the fields
 * in the same order, or values land in the wrong properties.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.preferences.Preferences

open class ChatUser(@SerializedName("id") var id: Int = 0,
               @SerializedName("name") var name: String? = null,
               @SerializedName("icon") var icon: String? = null,
               @SerializedName("number") var number: String? = null,
               @SerializedName("online") var online: Boolean = false,
               @SerializedName("lastvisit") var lastvisit: String? = null,
               @SerializedName("width") var width: String? = null,
               @SerializedName("height") var height: String? = null,
               @SerializedName("role") var role: String? = null,
               @SerializedName("status") var status: String? = null,
               @SerializedName("type") var type: String? = null) : Parcelable {

    /**
     * First character of name as a string, e.g. "Anna" gives "A"; a null or empty name gives "".
     * Open, so subclasses may override it.
     */
    open val shortName: String
        get() = if (!name.isNullOrEmpty()) name!!.toCharArray()[0].toString() else ""

    /**
     * Builds the entry for the current user from Preferences and gives it role "admin", so
     * isAdmin() returns true and isUser() returns false for it.
     */
    constructor(instance: Preferences) : this() {
        this.online = true
        this.role = "admin"
        this.id = instance.userId
        this.name = instance.userName
        this.number = instance.userPhone
    }

    fun isAdmin(): Boolean {
        return this.role == "admin"
    }

    /**
     * True only when status equals "removed"; a null status counts as not removed.
     */
    fun isRemoved(): Boolean {
        return this.status != null && this.status == "removed"
    }

    fun isClient(): Boolean {
        return this.type == "client"
    }

    fun isStaff(): Boolean {
        return this.type == "staff"
    }

    /**
     * A null role counts as a plain user, so an instance built without a role passes this check.
     */
    fun isUser(): Boolean {
        return this.role == null || this.role == "user"
    }

    fun isSupport(): Boolean {
        return this.type == "support"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order, with online stored as the int 1 or 0.
     * createFromParcel reads them back in the same order, so a new field needs the same position
     * in both methods.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.name)
        dest.writeString(this.icon)
        dest.writeString(this.number)
        dest.writeInt((if (this.online) 1 else 0))
        dest.writeString(this.lastvisit)
        dest.writeString(this.width)
        dest.writeString(this.height)
        dest.writeString(this.role)
        dest.writeString(this.status)
        dest.writeString(this.type)
    }

    class Creator : Parcelable.Creator<ChatUser> {
        override fun createFromParcel(source: Parcel): ChatUser {
            // Arguments are read in the order writeToParcel wrote them; any nonzero int for online
            // becomes true.
            return ChatUser(source.readInt(), source.readString(), source.readString(), source.readString(), source.readInt() != 0, source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<ChatUser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ChatUser> = Creator()
    }

}
