/*
 * Models a certificate template parsed from JSON, where Gson maps the snake_case keys to the
 * properties, and turns its raw codes into display values: a colour bucket and percent label for
 * the discount, a validity-period text and a usage-scope text. It also implements Parcelable by
 * hand. Each nullable number is written as a 0/1 presence flag followed by its value, and strings
 * are written directly. The prices list is written as a count followed by its elements, and
 * currency as a flag followed by its own parcel data. createFromParcel must read every item in
 * exactly the order writeToParcel writes it.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.Garnetix
import ru.garnetix.R

/**
 * backgroundTemplate is the only property without a default, so every construction must pass it.
 * textHidden stays private and is read only through showText.
 */
data class CertificateTemplate(
        val id: Int? = null,
        @SerializedName("used_for")
        val usedFor: Int? = 1,
        @SerializedName("price_type")
        var priceType: String? = null,
        @SerializedName("price_string")
        var price: String? = null,
        @SerializedName("prices")
        var prices: ArrayList<TemplatePrice> = ArrayList(),
        @SerializedName("background")
        val backgroundTemplate: String?,
        @SerializedName("discount_percent")
        val discountPercent: Double? = 0.0,
        @SerializedName("date_from_type_id")
        val dateFromTypeId: Int? = null,
        @SerializedName("date_from_range_type_id")
        val dateFromRangeTypeId: Int? = null,
        @SerializedName("date_from_range")
        val dateFromRange: Int? = null,
        @SerializedName("date_from")
        var dateFrom: String? = null,
        @SerializedName("date_to_type_id")
        val dateToTypeId: Int? = null,
        @SerializedName("date_to_range_type_id")
        val dateToRangeTypeId: Int? = null,
        @SerializedName("date_to_range")
        val dateToRange: Int? = null,
        @SerializedName("date_to")
        val dateTo: String? = null,
        @SerializedName("text_hidden")
        private val textHidden: Int = 0,
        var currency: Currency? = null
) : Parcelable {

        /**
         * Picks a colour by the integer part of discountPercent, with null counted as 0. For
         * example, 29.9 truncates to 29 and gives gray_2, 49.5 becomes 49 and gives orange, and
         * 50.0 gives red. Negative values fall into the first branch.
         */
        val color: Int get() {
                return if (discountPercent?.toInt() ?: 0 < 30) R.color.gray_2
                else if (30 <= discountPercent?.toInt() ?: 0 && discountPercent?.toInt() ?: 0 < 50) R.color.orange
                else if (discountPercent?.toInt() ?: 0 >= 50) R.color.red
                else R.color.gray_2
        }

        /**
         * toInt truncates toward zero, so 15.7 shows as "15%" and a null discount shows as "0%".
         */
        val discount: String get() {
                return "${discountPercent?.toInt() ?: 0}%"
        }

        /**
         * Only a stored 0 shows the text. Any other value, including 1 or -1, hides it.
         */
        fun showText(): Boolean {
                return textHidden == 0
        }

        /**
         * A null price becomes an empty string, so callers never receive null.
         */
        fun getUIPrice(): String {
                return price ?: ""
        }

        /**
         * Builds the validity text only from dateToRangeTypeId and dateToRange. dateToTypeId and
         * dateTo are not read here. For example, a range type of 3 with a range of 6 passes "6 "
         * plus the short month unit into certificate_selling_period.
         */
        fun getUIDateTo(): String {
                var period = when {
                        dateToRangeTypeId == 1 -> Garnetix.getStr(R.string.short_day)
                        dateToRangeTypeId == 2 -> Garnetix.getStr(R.string.short_week)
                        dateToRangeTypeId == 3 -> Garnetix.getStr(R.string.short_month)
                        dateToRangeTypeId == 4 -> Garnetix.getStr(R.string.lower_case_year)
                        else -> ""
                }
                // A range type outside 1–4 leaves period empty. A null or zero dateToRange also
                // gives the unlimited text, so both conditions must hold for a period to appear.
                if (period != "" && ( dateToRange != 0 && dateToRange != null )) {
                        return Garnetix.getStr(R.string.certificate_selling_period, "$dateToRange $period")
                } else {
                        return Garnetix.getStr(R.string.unlimited)
                }
        }

        /**
         * Codes 1, 2 and 3 map to services only, goods only, and both. A null or any other code
         * returns an empty string.
         */
        fun getUIUsedFor(): String {
                return when {
                        usedFor == 1 -> Garnetix.getStr(R.string.only_services)
                        usedFor == 2 -> Garnetix.getStr(R.string.only_goods)
                        usedFor == 3 -> Garnetix.getStr(R.string.goods_and_services)
                        else -> ""
                }
        }

        /**
         * createFromParcel reads fields in this exact order, so any added, removed or reordered
         * write must be mirrored there.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Nullable Int fields take two slots when present (flag 1, then the value) and one
                // slot when null (flag 0).
                if (id == null) parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        parcel.writeInt(id)
                }

                if (usedFor == null) parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        parcel.writeInt(usedFor)
                }

                parcel.writeString(priceType)

                parcel.writeString(price)

                // The count is written first so the reader knows how many TemplatePrice records
                // follow.
                parcel.writeInt(prices.size)
                prices.forEach {
                        it.writeToParcel(parcel, flags)
                }
                parcel.writeString(backgroundTemplate)

                if (discountPercent == null) parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        parcel.writeDouble(discountPercent)
                }

                if (dateFromTypeId == null) parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        parcel.writeInt(dateFromTypeId)
                }

                if (dateFromRangeTypeId == null) parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        parcel.writeInt(dateFromRangeTypeId)
                }

                if (dateFromRange == null) parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        parcel.writeInt(dateFromRange)
                }

                parcel.writeString(dateFrom)

                if (dateToTypeId == null) parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        parcel.writeInt(dateToTypeId)
                }

                if (dateToRangeTypeId == null) parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        parcel.writeInt(dateToRangeTypeId)
                }

                if (dateToRange == null) parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        parcel.writeInt(dateToRange)
                }

                parcel.writeString(dateTo)

                // textHidden is non-nullable, so it is written without a presence flag.
                parcel.writeInt(textHidden)

                if (currency == null) parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        // The flag has already been written, so this nested write must be read
                        // back by Currency.CREATOR.
                        currency?.writeToParcel(parcel, flags)
                }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<CertificateTemplate> {
                /**
                 * Kotlin evaluates named arguments in the order they appear at the call site. This
                 * list's order therefore sets the read order and must match writeToParcel, even
                 * though the names would allow any order.
                 */
                override fun createFromParcel(parcel: Parcel): CertificateTemplate {
                        return CertificateTemplate(
                                id = if (parcel.readInt() == 0) null else parcel.readInt(),
                                usedFor = if (parcel.readInt() == 0) null else parcel.readInt(),
                                priceType = parcel.readString(),
                                price = parcel.readString(),
                                prices = (0 until parcel.readInt()).map {
                                        // Each element is read by TemplatePrice.CREATOR and must
                                        // consume exactly what TemplatePrice.writeToParcel wrote.
                                        // Otherwise every field after the list would be misread.
                                        TemplatePrice.CREATOR.createFromParcel(parcel)
                                } as ArrayList<TemplatePrice>,
                                backgroundTemplate = parcel.readString(),
                                discountPercent = if (parcel.readInt() == 0) null else parcel.readDouble(),
                                dateFromTypeId = if (parcel.readInt() == 0) null else parcel.readInt(),
                                dateFromRangeTypeId = if (parcel.readInt() == 0) null else parcel.readInt(),
                                dateFromRange = if (parcel.readInt() == 0) null else parcel.readInt(),
                                dateFrom = parcel.readString(),
                                dateToTypeId = if (parcel.readInt() == 0) null else parcel.readInt(),
                                dateToRangeTypeId = if (parcel.readInt() == 0) null else parcel.readInt(),
                                dateToRange = if (parcel.readInt() == 0) null else parcel.readInt(),
                                dateTo = parcel.readString(),
                                textHidden = parcel.readInt(),
                                currency = if (parcel.readInt() == 0) null else Currency.CREATOR.createFromParcel(parcel)
                        )
                }

                /**
                 * Supplies an array of nulls, as Parcelable.Creator requires when arrays of this
                 * type are unparcelled.
                 */
                override fun newArray(size: Int): Array<CertificateTemplate?> {
                        return arrayOfNulls(size)
                }
        }
}
