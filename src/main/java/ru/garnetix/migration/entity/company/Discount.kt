/*
 * Holds one discount offer, filled from JSON by Gson through the SerializedName keys and passed
 * between Android components as a Parcelable. The parcel constructor reads the fields in exactly
 * the order writeToParcel writes them, so the two must be changed together. When a Company is
 * attached, companyName, companyId, companyIcon and getAddress take their answers from it. Without
 * a company, they fall back to the values stored on the discount itself.
 */
package ru.garnetix.migration.entity.company

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.migration.entity.Company

class Discount() : Parcelable {
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("name")
    var name: String? = null
    @SerializedName("discount_value")
    var discountValue: Int = 0
    @SerializedName("view")
    var viewedCount: Int = 0
    @SerializedName("icon")
    var icon: String? = null
    /**
     * street and house have no SerializedName, so Gson matches them by their property names.
     */
    var street: String? = null
    var house: String? = null
    @SerializedName("time_stop")
    var endDate: String? = null
    @SerializedName("used_count")
    var entryCount: Int = 0
    var backgroundRes: Int = 0
    var company: Company? = null

    var link: String? = null

    /**
     * Appends a percent sign to the raw integer, so a discountValue of 15 gives "15%"; no rounding
     * or range check is done.
     */
    fun getDiscountText(): String {
        return discountValue.toString() + "%"
    }

    /**
     * Delegates to the no-argument constructor for defaults, then overwrites each field in
     * writeToParcel's order; company is read with Company's class loader because it is a nested
     * Parcelable.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        discountValue = parcel.readInt()
        viewedCount = parcel.readInt()
        icon = parcel.readString()
        street = parcel.readString()
        house = parcel.readString()
        endDate = parcel.readString()
        entryCount = parcel.readInt()
        backgroundRes = parcel.readInt()
        company = parcel.readParcelable(Company::class.java.classLoader)
        link = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(discountValue)
        parcel.writeInt(viewedCount)
        parcel.writeString(icon)
        parcel.writeString(street)
        parcel.writeString(house)
        parcel.writeString(endDate)
        parcel.writeInt(entryCount)
        parcel.writeInt(backgroundRes)
        parcel.writeParcelable(company, flags)
        parcel.writeString(link)
    }

    // The company's values take precedence over the locally stored ones
    var companyName: String? = null
        get() {
            val company = company
            return if (company == null) field else company.name
        }

    /**
     * Returns the attached company's id when one is set, otherwise the value assigned here, which
     * defaults to 0.
     */
    var companyId: Int = 0
        get() = company?.id ?: field

    /**
     * Without a company, street and house are joined with a comma, so street "Main" and house "5"
     * give "Main, 5"; a null house returns the street alone.
     */
    fun getAddress(): String? {
        val company = company
        return if (company == null) {
            val houseString = house
            if (houseString == null)
                street
            else
                "$street, $houseString"
        } else {
            company.addressString
        }
    }

    /**
     * With a company attached, this returns its big image, which is null when the company has no
     * images; the stored value is not consulted in that case.
     */
    var companyIcon: String? = null
        get() {
            val company = company
            return if (company == null) field else company.images?.big
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR puts a static field of that name on Discount, which is where
     * Android's Parcel looks for the creator.
     */
    companion object CREATOR : Parcelable.Creator<Discount> {
        override fun createFromParcel(parcel: Parcel): Discount {
            return Discount(parcel)
        }

        override fun newArray(size: Int): Array<Discount?> {
            return arrayOfNulls(size)
        }
    }
}
