/*
 * Holds a worker and a company, a favorite count and flag, a gallery image and an address, which
 * Gson maps from the JSON keys given in SerializedName. The object is passed as a Parcelable, so
 * writeToParcel and CREATOR must use the same field order. addCount changes the favorite count in
 * place.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Example(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("favorite_count")
    var favoritesCount: Int = 0,

    @SerializedName("master_id")
    var workerId: Int = 0,

    @SerializedName("master_name")
    var workerName: String? = null,

    @SerializedName("master_image")
    var workerIcon: String? = null,

    @SerializedName("post")
    var post: String? = null,

    @SerializedName("company_id")
    var companyId: Int = 0,

    @SerializedName("company")
    var companyName: String? = null,

    @SerializedName("image")
    var companyIcon: String? = null,

    @SerializedName("is_master")
    var isFreelancer: Boolean = false,

    @SerializedName("infav")
    var isFavorite: Boolean = false,

    @SerializedName("gallery_image")
    var galleryItem: String? = null,

    @SerializedName("address")
    var address: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order. The two Boolean flags go as ints, 1 for true and 0
     * for false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(favoritesCount)
        parcel.writeInt(workerId)
        parcel.writeString(workerName)
        parcel.writeString(workerIcon)
        parcel.writeString(post)
        parcel.writeInt(companyId)
        parcel.writeString(companyName)
        parcel.writeString(companyIcon)
        parcel.writeInt(if (isFreelancer) 1 else 0)
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeString(galleryItem)
        parcel.writeString(address)
    }

    /**
     * There is no bound check, so a negative amount lowers the count. Example: 5 plus -1 gives 4.
     */
    fun addCount(amount: Int) {
        favoritesCount += amount
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Example> = object : Parcelable.Creator<Example> {
            // The values are read by position in the order writeToParcel wrote them, and any
            // nonzero int becomes true.
            override fun createFromParcel(parcel: Parcel): Example {
                return Example(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<Example?> {
                return arrayOfNulls(size)
            }
        }
    }
}
