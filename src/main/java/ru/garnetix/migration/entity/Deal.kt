/*
 * Holds one discount offer parsed by Gson from the JSON keys named in its annotations, and derives
 * display values from the raw fields: a color resource, a percentage label, an end date ordered by
 * country and company details. Company data arrives either as a nested company object or as flat
 * company_* fields, and the company getters prefer the nested object when present. Instances pass
 * between Android components as Parcelables, with writeToParcel and CREATOR handling the seventeen
 * fields in one fixed order.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.util.DateUtil

data class Deal(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("discount_value")
    var discountPercent: Int = 0,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("view")
    var viewedCount: Int = 0,

    @SerializedName("icon")
    var icon: String? = null,

    @SerializedName("gallery")
    val gallery: ArrayList<String>? = null,

    @SerializedName("company_id")
    private var flatCompanyId: Int = 0,

    @SerializedName("company_name")
    private var flatCompanyName: String? = null,

    @SerializedName("company_image")
    private var flatCompanyIcon: String? = null,

    @SerializedName("company_street")
    private var street: String? = null,

    @SerializedName("company_house")
    private var house: String? = null,

    @SerializedName("time_stop")
    private var timeStop: String? = null,

    @SerializedName("used_count")
    var entryCount: Int = 0,

    @SerializedName("link")
    var link: String? = null,

    @SerializedName("company")
    var company: Company? = null,

    @SerializedName("count_elements")
    val serviceCount: Int = 0

) : Parcelable {

    /**
     * Negative percentages fall through to else and also get gray_3; for example 35 gives orange,
     * and 50 or more gives red.
     */
    val colorRes: Int
        get() = when (discountPercent) {
            in 0..29 -> R.color.gray_3
            in 30..49 -> R.color.orange
            in 50..Int.MAX_VALUE -> R.color.red
            else -> R.color.gray_3
        }

    val discountValue: String
        get() = "$discountPercent%"

    /**
     * DateUtil turns timeStop into a date, and the app's country then sets the order: "US" puts
     * the month first, and any other country puts the day first.
     */
    val endDate: String
        get() {
            val date = DateUtil.getMillisWithTime(timeStop)
            return if (Garnetix.getCountry() == "US") {
                DateUtil.getMonth(DateUtil.getCalendarMonthFromDate(date)) + " " + DateUtil.getDayFromDate(date)
            } else {
                DateUtil.getDayFromDate(date) + " " + DateUtil.getMonth(DateUtil.getCalendarMonthFromDate(date))
            }
        }

    /**
     * Falls back to the flat company_id whenever company?.id yields null, which includes a missing
     * company.
     */
    val companyId get() = company?.id ?: flatCompanyId

    // Values of the nested company take precedence over the flat fields, even when null
    val companyName get() = company.let { if (it == null) flatCompanyName else it.name }

    val address get() = company.let {
        if (it != null) it.addressString else when {
            // Without a nested company, a missing street yields house alone, which is null if both
            // are missing; with both present, street "Main" and house "5" give "Main, 5".
            street == null -> house
            house == null -> street
            else -> "$street, $house"
        }
    }

    /**
     * A nested company without images gives null here, even when the flat icon is set.
     */
    val companyIcon get() = company.let { if (it == null) flatCompanyIcon else it.images?.big }

    override fun describeContents() = 0
    /**
     * The order of writes must match the argument order in createFromParcel exactly; adding or
     * moving a field needs the same change in both, or the values are read into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(id)
        writeString(name)
        writeInt(discountPercent)
        writeString(description)
        writeInt(viewedCount)
        writeString(icon)
        writeStringList(gallery)
        writeInt(flatCompanyId)
        writeString(flatCompanyName)
        writeString(flatCompanyIcon)
        writeString(street)
        writeString(house)
        writeString(timeStop)
        writeInt(entryCount)
        writeString(link)
        writeParcelable(company, flags)
        writeInt(serviceCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Deal> = object : Parcelable.Creator<Deal> {
            override fun createFromParcel(source: Parcel): Deal = Deal(
                source.readInt(),
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readInt(),
                source.readString(),
                source.createStringArrayList(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readParcelable<Company>(Deal::class.java.classLoader),
                source.readInt()
            )
            override fun newArray(size: Int): Array<Deal?> = arrayOfNulls(size)
        }
    }
}
