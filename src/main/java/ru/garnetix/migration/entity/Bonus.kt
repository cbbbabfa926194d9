package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A client's bonus account at a company: the bonus balance and the cashback percent.
 */
class Bonus(
    @SerializedName("balance")
    var balance: Double = 0.0,
    @SerializedName("cashback")
    var cashback: Int = 0
) : Parcelable {

    override fun describeContents() = 0

    /**
     * ClientInfo writes this inline, so CREATOR reads exactly these two values back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(balance)
        parcel.writeInt(cashback)
    }

    companion object CREATOR : Parcelable.Creator<Bonus> {
        override fun createFromParcel(parcel: Parcel) = Bonus(parcel.readDouble(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<Bonus>(size)
    }
}
