package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A company's currency: abbr is the sign shown after prices, iso the ISO 4217 code.
 */
class Currency(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("abbr")
    var abbr: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("iso")
    var iso: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Written inline by Company, Entry and CertificateTemplate, so the read order in CREATOR must
     * stay the same.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(abbr)
        parcel.writeString(title)
        parcel.writeString(iso)
    }

    companion object CREATOR : Parcelable.Creator<Currency> {
        override fun createFromParcel(parcel: Parcel) =
            Currency(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<Currency>(size)
    }
}
