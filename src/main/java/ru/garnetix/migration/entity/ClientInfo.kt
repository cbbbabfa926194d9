/*
 * Holds a client's bonus and balance, filled by Gson from the keys "bonus" and "balance" and
 * passed as a Parcelable.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ClientInfo(@SerializedName("bonus")
                 var bonus: Bonus,
                 @SerializedName("balance")
                 var balance: Double) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the Bonus fields inline with no class marker, so createFromParcel must read them
        // through Bonus.CREATOR at this same position, before the balance.
        bonus.writeToParcel(dest, flags)
        dest.writeDouble(balance)
    }

    class Creator : Parcelable.Creator<ClientInfo> {
        override fun createFromParcel(source: Parcel): ClientInfo {
            return ClientInfo(Bonus.CREATOR.createFromParcel(source), source.readDouble())
        }

        override fun newArray(size: Int): Array<ClientInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ClientInfo> = Creator()
    }
}
