/*
 * Describes a group service offering: pricing, duration, capacity, favourite and disabled flags,
 * description, tags, url and currency. Gson fills it from JSON using the SerializedName keys, and
 * it travels as a Parcelable whose protected parcel constructor is reached through CREATOR.
 * Booleans are written as single bytes, 1 for true and 0 for false. The constructor's read order
 * mirrors writeToParcel field by field, so a new field has to go in at the same position in both.
 */
package ru.garnetix.migration.entity.groupservice

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.migration.entity.Currency

class GroupService : Parcelable {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("image")
    var image: String? = null

    @SerializedName("cost")
    var cost: String? = null

    @SerializedName("cost_floating")
    var costFloating: Boolean = false

    @SerializedName("duration")
    var duration: Int = 0

    @SerializedName("duration_floating")
    var durationFloating: String? = null

    @SerializedName("client_count")
    var clientCount: String? = null

    @SerializedName("max_count")
    var maxCount: String? = null

    @SerializedName("is_favorite")
    var favorite: Boolean = false

    @SerializedName("description")
    var description: String? = null

    @SerializedName("contraindication")
    var contraindication: String? = null

    /**
     * The private setter means outside code can only read the list; Gson assigns the field
     * directly.
     */
    @SerializedName("workers")
    var workers: List<Worker>? = null
        private set

    @SerializedName("tags")
    var tags = ArrayList<String>()
    /**
     * url and currency carry no SerializedName, so Gson matches them by their property names.
     */
    var url: String? = null
    var currency: Currency? = null

    @SerializedName("is_disable")
    var disable: Boolean = false

    protected constructor(`in`: Parcel) {
        id = `in`.readString()
        name = `in`.readString()
        image = `in`.readString()
        cost = `in`.readString()
        // Only a byte of exactly 1 reads as true; any other value reads as false.
        costFloating = `in`.readByte().toInt() == 1
        duration = `in`.readInt()
        durationFloating = `in`.readString()
        clientCount = `in`.readString()
        maxCount = `in`.readString()
        favorite = `in`.readByte().toInt() == 1
        description = `in`.readString()
        // createStringArrayList rebuilds the list written by writeStringList, and the cast types
        // it as ArrayList<String> for the tags property.
        tags = `in`.createStringArrayList() as ArrayList<String>
        contraindication = `in`.readString()
        url = `in`.readString()
        // Currency's class loader is passed so the nested Parcelable written by writeParcelable
        // can be instantiated.
        currency = `in`.readParcelable(Currency::class.java.classLoader)
        disable = `in`.readByte().toInt() == 1
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(image)
        dest.writeString(cost)
        dest.writeByte((if (costFloating) 1 else 0).toByte())
        dest.writeInt(duration)
        dest.writeString(durationFloating)
        dest.writeString(clientCount)
        dest.writeString(maxCount)
        dest.writeByte((if (favorite) 1 else 0).toByte())
        dest.writeString(description)
        dest.writeStringList(tags)
        dest.writeString(contraindication)
        dest.writeString(url)
        dest.writeParcelable(currency, flags)
        dest.writeByte((if (disable) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GroupService> = object : Parcelable.Creator<GroupService> {
            override fun createFromParcel(`in`: Parcel): GroupService {
                return GroupService(`in`)
            }

            override fun newArray(size: Int): Array<GroupService?> {
                return arrayOfNulls(size)
            }
        }
    }
}
