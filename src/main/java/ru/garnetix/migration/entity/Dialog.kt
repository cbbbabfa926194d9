/*
 * Models a chat dialog parsed by Gson, with some values set through the primary constructor and
 * the rest kept in body properties. The concept and role strings classify the dialog and the
 * user's role by exact matches, and timestamps arrive in seconds and are exposed multiplied by
 * 1000. The secondary constructor builds a local dialog without server data. For parcelling,
 * writeToParcel writes the constructor fields and then the body state, and CREATOR rebuilds the
 * object from the first seven values before assigning the rest in the same order.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.util.DateUtil
import ru.garnetix.util.FormatUtils

class Dialog(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("name")
    var dialogName: String? = null,

    @SerializedName("icon")
    var icon: String? = null,

    @SerializedName("online")
    var online: Int = 0,

    @SerializedName("badge")
    var badges: Int = 0,

    @SerializedName("msg")
    var message: Message? = null,

    @SerializedName("company")
    val company: Company? = null

) : Parcelable {

    private var concept: String? = null

    /**
     * Holds raw seconds; getAdded returns milliseconds, so a stored 5 reads back as 5000.
     */
    @SerializedName("created")
    private var added = 0L

    /**
     * The getter always derives the value from dialogName with FormatUtils, so the stored field is
     * never read back.
     */
    var shortName: String? = ""
        get() = FormatUtils.getShortName(dialogName, 2)

    /**
     * Local online flag, combined with the server's online integer in isOnline().
     */
    private var isOnline = false

    private var role: String? = null

    @SerializedName("date")
    private var updatedSeconds = 0L

    @SerializedName("notify")
    var isNotifyEnabled = false

    var isFavorite = false

    @SerializedName("users_count")
    var userCount = 0

    /**
     * A local two-user dialog whose role is "user", so isClient is true.
     */
    constructor(name: String?, online: Boolean) : this() {
        this.dialogName = name
        this.isOnline = online
        this.role = "user"
        this.userCount = 2
        // Stored in seconds, like the value from the server
        this.added = System.currentTimeMillis() / 1000
        shortName = FormatUtils.getShortName(dialogName, 2)
    }

    // Seconds converted to milliseconds; a set value is stored as given
    var updated: Long
        get() = updatedSeconds * 1000
        set(updated) {
            updatedSeconds = updated
        }

    fun setAdded(added: Long) {
        this.added = added
    }

    fun getAdded(): Long {
        return added * 1000
    }

    fun setOnline(online: Boolean) {
        isOnline = online
    }

    /**
     * True when the server's online value equals 1, or when set locally (constructor or setOnline).
     */
    fun isOnline(): Boolean {
        return online == 1 || isOnline
    }

    /**
     * Each concept and role check compares exact strings, so null or any other value makes all of
     * them false.
     */
    fun isPrivate(): Boolean {
        return concept == "personal"
    }

    val isGroup: Boolean
        get() = concept == "group"

    fun isSupport(): Boolean {
        return concept == "support"
    }

    fun isGarnetix(): Boolean {
        return concept == "garnetix"
    }

    val isClient: Boolean
        get() = role == "user"

    fun isStaff(): Boolean {
        return role == "support"
    }

    fun isAdmin(): Boolean {
        return role == "admin"
    }

    /**
     * Holds milliseconds, the same value as updated.
     */
    val seconds: Long
        get() {
            return updated
        }

    /**
     * Formats the update time in milliseconds through DateUtil instead of listing fields.
     */
    override fun toString(): String {
        return DateUtil.createFullUnixDateTime(updated)
    }

    override fun describeContents() = 0
    /**
     * Writes the seven primary-constructor fields, then the other state; CREATOR reads them back
     * in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(id)
        writeString(dialogName)
        writeString(icon)
        writeInt(online)
        writeInt(badges)
        // Message is written as a leading 0 or 1 presence flag followed by its own writeToParcel
        // output, so CREATOR reads the flag and calls Message.CREATOR directly rather than
        // readParcelable.
        if (message == null) {
            writeInt(0)
        } else {
            writeInt(1)
            message!!.writeToParcel(this, flags)
        }
        writeParcelable(company, flags)
        writeString(concept)
        writeLong(added)
        // Booleans are written as 1 or 0 and read back with == 1.
        writeInt(if (isOnline) 1 else 0)
        writeString(role)
        writeLong(updatedSeconds)
        writeInt(if (isNotifyEnabled) 1 else 0)
        writeInt(if (isFavorite) 1 else 0)
        writeInt(userCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Dialog> = object : Parcelable.Creator<Dialog> {
            // The seven constructor arguments come first, in the order they were written; the
            // apply block then reads the remaining values, so its order must stay aligned with
            // writeToParcel.
            override fun createFromParcel(source: Parcel): Dialog = Dialog(
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readInt(),
                if (source.readInt() == 0) null else Message.CREATOR.createFromParcel(source),
                source.readParcelable<Company>(Dialog::class.java.classLoader)
            ).apply {
                concept = source.readString()
                added = source.readLong()
                isOnline = source.readInt() == 1
                role = source.readString()
                updatedSeconds = source.readLong()
                isNotifyEnabled = source.readInt() == 1
                isFavorite = source.readInt() == 1
                userCount = source.readInt()
            }
            override fun newArray(size: Int): Array<Dialog?> = arrayOfNulls(size)
        }
    }
}
