/*
 * Models a service read from JSON by Gson, with a duration in minutes, a cost, a discount and a
 * discounted price, and passes it between Android components as a Parcelable. Display values are
 * derived on each read: money strings come from FormatUtils, a color resource is picked from the
 * discount, and the duration is shown as hours and minutes. writeToParcel and CREATOR must handle
 * fields in the same order. Only the constructor fields cross the parcel, so workerIDs,
 * hasDiscount, categoryName, categoryId and workerCount come back at their defaults.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.R
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.util.FormatUtils

class Service(
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("image")
        var image: String? = null,
        @SerializedName(value = "time", alternate = ["duration"])
        var time: Int = 0,
        @SerializedName("cost")
        var cost: Float = 0.toFloat(),
        @SerializedName("floating")
        var floating: Boolean = false,
        @SerializedName("discount")
        var discount: Int = 0,
        @SerializedName("icon")
        var icon: Icon? = null,
        @SerializedName("gallery")
        var gallery: ArrayList<Image>? = null,
        @SerializedName("price")
        var discountCost: Float = 0.toFloat()
) : Parcelable {

    var workerIDs: ArrayList<Int> = arrayListOf()
    /**
     * The copy constructor fills this from hasDiscount(), while the primary constructor and
     * CREATOR leave it false.
     */
    var hasDiscount: Boolean = false
    var categoryName: String? = null
    var categoryId: Int = 0
    var workerCount: Int = 0

    val price: String
        get() = FormatUtils.getMoneyValue(cost)

    val color: Int
        get() {
            if (RepositoryImpl.getInstance().isDarkTheme) {
                // Discounts from 30 to 49 map to orange, anything below 30 (including zero and
                // negatives) maps to gray, and 50 or more maps to red. For example, 45 gives
                // orange and 60 gives red.
                return when {
                    discount in 30..49 -> R.color.orange
                    discount < 30 -> R.color.gray_2
                    else -> R.color.red
                }
            }
            return when {
                discount in 30..49 -> R.color.orange
                discount < 30 -> R.color.gray_2
                else -> R.color.red
            }
        }

    val discountPrice: String
        get() = FormatUtils.getMoneyValue(discountCost)

    val timeString: String
        get() {
            // Integer division splits the minutes into hours and a remainder, and the remainder is
            // padded to two digits: 125 gives "2:05", 60 gives "1:00" and 45 gives "0:45". Hours
            // are not padded.
            val hours = time / 60
            var text = "" + hours + ":"
            val minutes = time - hours * 60
            text += if (minutes == 0) "00" else if (minutes in 1..9) "0$minutes" else minutes
            return text
        }

    /**
     * Copies the scalar fields and the category data. Image, icon, gallery and workerIDs stay at
     * their defaults rather than being shared with the source.
     */
    constructor(service: Service) : this(
            name = service.name,
            id = service.id,
            floating = service.floating,
            time = service.time,
            cost = service.cost,
            discount = service.discount,
            discountCost = service.discountCost
    ) {
        hasDiscount = service.hasDiscount()
        categoryName = service.categoryName
        categoryId = service.categoryId
        workerCount = service.workerCount
    }


    fun hasDiscount(): Boolean {
        // A positive discount counts on its own. Otherwise a positive price that differs from cost
        // is needed, so cost 100 with price 80 is true, while price 0 or price 100 is false.
        return discount > 0 || (discountCost > 0 && discountCost != cost)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(id)
        out.writeString(image)
        out.writeInt(time)
        out.writeFloat(cost)
        out.writeInt((if (floating) 1 else 0))
        out.writeInt(discount)
        // A 0 or 1 flag precedes each nullable object so that CREATOR knows whether to read it.
        // The gallery flag is followed by the list size and then by each image in turn.
        if (icon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            icon!!.writeToParcel(out, flags)
        }
        val gallery = this.gallery
        if (gallery == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(gallery.size)
            for (image in gallery) {
                image.writeToParcel(out, flags)
            }
        }
        out.writeFloat(this.discountCost)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Service> = object : Parcelable.Creator<Service> {
            override fun createFromParcel(parcel: Parcel): Service {
                val name = parcel.readString()
                val id = parcel.readInt()
                val image = parcel.readString()
                val time = parcel.readInt()
                val cost = parcel.readFloat()
                val floating = parcel.readInt() != 0
                val discount = parcel.readInt()
                val icon: Icon?
                if (parcel.readInt() == 0) {
                    icon = null
                } else {
                    icon = Icon.CREATOR.createFromParcel(parcel)
                }
                var gallery: ArrayList<Image>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    gallery = ArrayList(size)
                    for (i in 0 until size) {
                        gallery.add(Image.CREATOR.createFromParcel(parcel))
                    }
                }
                val discountCost = parcel.readFloat()
                return Service(name, id, image, time, cost, floating, discount, icon, gallery, discountCost)
            }

            override fun newArray(size: Int): Array<Service?> {
                return arrayOfNulls(size)
            }
        }
    }
}
