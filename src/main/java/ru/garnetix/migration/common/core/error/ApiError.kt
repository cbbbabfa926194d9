/*
 * Carries a REST error (HTTP status, global flag, and a server code and message that Gson fills
 * through the serialized names) and passes it between Android components as a Parcelable.
 */
package ru.garnetix.migration.common.core.error

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ApiError(
    override var httpCode: Int = UNEXPECTED,
    override var isGlobal: Boolean = false,
    @SerializedName("code")
    override var code: String? = null,
    @SerializedName("message")
    override var message: String? = null,
    var isEmptyData: Boolean = false
) : RestError {

    val isError get() = message != null

    /**
     * True for HTTP 401 or either server code; a null code matches neither.
     */
    fun isAuthError() = httpCode == 401 || code == "666" || code.equals("USER_NOT_AUTHORIZED")

    override fun describeContents() = 0

    /**
     * Writes four fields in the order createFromParcel reads them back, with the flag stored as 1
     * or 0; isEmptyData is not written, so a restored copy holds false.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(httpCode)
        out.writeInt(if (isGlobal) 1 else 0)
        out.writeString(code)
        out.writeString(message)
    }

    companion object {
        const val UNEXPECTED = 0
        const val NO_CONNECTION = -1
        const val NO_ACCESS = "NO_ACCESS"
        const val BAD_DNS = "BAD_DNS"
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiError> {
            override fun createFromParcel(parcel: Parcel) = ApiError(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<ApiError?> = arrayOfNulls(size)
        }
    }
}
