/*
 * Wraps the server's answer on whether a phone number is already registered. Its Data is
 * Parcelable, so that answer can travel inside a Bundle or an Intent along with the number.
 */
package ru.garnetix.migration.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class CheckRegistrationResponse(error: ApiError, data: Data) :
    BaseObjectResponse<CheckRegistrationResponse.Data>(error, data) {

    /**
     * registration is 1 when the number already has an account, 0 when it must register.
     */
    class Data(@SerializedName("registration") val registration: Int = 0) : Parcelable {

        override fun describeContents() = 0

        /**
         * The parcel holds a single Int, and createFromParcel reads it straight back into
         * registration, so the two sides can't get out of step.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(registration)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel) = Data(parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<Data>(size)
        }
    }
}
