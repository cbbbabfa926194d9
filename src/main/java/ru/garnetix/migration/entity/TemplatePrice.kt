/*
 * Describes one price band with an optional discount percent, read from JSON through the Gson
 * field names, and derives its display values: a colour resource, a discount label, an open upper
 * bound and prices truncated to whole numbers. Instances cross Android components as a Parcel, and
 * writeToParcel and Creator must keep the same field order.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.R

data class TemplatePrice(
    val id: String = "",
    @SerializedName("template_id") val templateId: String? = null,
    @SerializedName("price_type_id") val priceTypeId: String = "1",
    @SerializedName("price_from") var priceFrom: Double = 0.0,
    @SerializedName("price_to") var priceTo: Double = Double.MAX_VALUE,
    @SerializedName("discount_percent") var discountPercent: Double = 0.0,
    var discountType: Int = 1,
    var priceString: String = "",
    var isPicked: Boolean = false
) : Parcelable {

    /**
     * The percent is truncated to Int before matching, so 49.9 becomes 49 and is orange, 50 and
     * above is red, and anything below 30, including negatives, is gray.
     */
    val color: Int
        get() = when (discountPercent.toInt()) {
            in 30..49 -> R.color.orange
            in 50..Int.MAX_VALUE -> R.color.red
            else -> R.color.gray_2
        }

    val discount: String
        get() = "${discountPercent.toInt()}%"

    /**
     * A priceTo of 0.0 means the band has no upper limit.
     */
    val maxPrice: Double
        get() = if (priceTo == 0.0) Double.MAX_VALUE else priceTo

    val uiPrice: String
        get() = priceFrom.toInt().toString()

    val priceWithDiscount: String
        get() = if (discountPercent != 0.0) {
            // For example, priceFrom 1000 with 15 percent gives 1000 - 150 = 850, and toInt
            // truncates toward zero, so 849.9 shows as "849".
            val pWD = priceFrom - (priceFrom * discountPercent / 100)
            pWD.toInt().toString()
        } else {
            priceFrom.toInt().toString()
        }

    fun getPriceWithDiscount(price: String): String {
        val priceWithDiscount = if (discountPercent != 0.0) {
            val p = price.toDouble()
            val pWD = p - (p * discountPercent / 100)
            pWD.toInt()
        } else {
            price.toDouble().toInt()
        }
        return priceWithDiscount.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel, and the Boolean is stored as 1 or
     * 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(templateId)
        parcel.writeString(priceTypeId)
        parcel.writeDouble(priceFrom)
        parcel.writeDouble(priceTo)
        parcel.writeDouble(discountPercent)
        parcel.writeInt(discountType)
        parcel.writeString(priceString)
        parcel.writeInt(if (isPicked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplatePrice> = Creator()
    }

    class Creator : Parcelable.Creator<TemplatePrice> {
        override fun createFromParcel(parcel: Parcel): TemplatePrice {
            // The !! reads throw on a null string for id, priceTypeId and priceString, while only
            // templateId is read as nullable.
            return TemplatePrice(
                id = parcel.readString()!!,
                templateId = parcel.readString(),
                priceTypeId = parcel.readString()!!,
                priceFrom = parcel.readDouble(),
                priceTo = parcel.readDouble(),
                discountPercent = parcel.readDouble(),
                discountType = parcel.readInt(),
                priceString = parcel.readString()!!,
                isPicked = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TemplatePrice?> {
            return arrayOfNulls(size)
        }
    }
}
