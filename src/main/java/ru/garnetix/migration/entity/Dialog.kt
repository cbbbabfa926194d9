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

    @SerializedName("created")
    private var added = 0L

    private var shortName: String? = ""

    private var isOnline = false

    private var role: String? = null

    @SerializedName("date")
    private var updated = 0L

    @SerializedName("notify")
    var isNotifyEnabled = false

    var isFavorite = false

    @SerializedName("users_count")
    var userCount = 0

    /**
     * A local two-user dialog whose role is "user", so isClient() returns true.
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

    fun setUpdated(updated: Long) {
        this.updated = updated
    }

    // Seconds converted to milliseconds
    fun getUpdated(): Long {
        return updated * 1000
    }

    fun setAdded(added: Long) {
        this.added = added
    }

    /**
     * Seconds to milliseconds, so 1_700_000_000 becomes 1_700_000_000_000.
     */
    fun getAdded(): Long {
        return added * 1000
    }

    fun setShortName(shortName: String?) {
        this.shortName = shortName
    }

    /**
     * Always recomputed from dialogName with 2.
     */
    fun getShortName(): String? {
        return FormatUtils.getShortName(dialogName, 2)
    }

    fun setOnline(online: Boolean) {
        isOnline = online
    }

    /**
     * True only when the server's online value equals 1.
     */
    fun isOnline(): Boolean {
        return online == 1
    }

    /**
     * A null concept makes all of these checks return false.
     */
    fun isPrivate(): Boolean {
        return concept == "personal"
    }

    fun isGroup(): Boolean {
        return concept == "group"
    }

    fun isSupport(): Boolean {
        return concept == "support"
    }

    fun isGarnetix(): Boolean {
        return concept == "garnetix"
    }

    /**
     * A null role makes all of these checks return false.
     */
    fun isClient(): Boolean {
        return role == "user"
    }

    fun isStaff(): Boolean {
        return role == "support"
    }

    fun isAdmin(): Boolean {
        return role == "admin"
    }

    /**
     * Holds milliseconds, the same value as getUpdated().
     */
    val seconds: Long
        get() {
            return getUpdated()
        }

    override fun toString(): String {
        // Formats the update time after the conversion to milliseconds.
        return DateUtil.createFullUnixDateTime(getUpdated())
    }

    override fun describeContents() = 0
    /**
     * Writes the seven primary-constructor fields; CREATOR reads them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(id)
        writeString(dialogName)
        writeString(icon)
        writeInt(online)
        writeInt(badges)
        // A 0/1 flag comes before the message, so the reader knows whether Message data follows.
        if (message == null) {
            writeInt(0)
        } else {
            writeInt(1)
            message!!.writeToParcel(this, flags)
        }
        writeParcelable(company, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Dialog> = object : Parcelable.Creator<Dialog> {
            override fun createFromParcel(source: Parcel): Dialog = Dialog(
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readInt(),
                if (source.readInt() == 0) null else Message.CREATOR.createFromParcel(source),
                source.readParcelable<Company>(Dialog::class.java.classLoader)
            )
            override fun newArray(size: Int): Array<Dialog?> = arrayOfNulls(size)
        }
    }
}
