package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A category: of the catalog (id, name and picture), or of a company's price list, where it also
 * holds its services. The id travels as a string, as the filter's keys and the request maps use it.
 */
class Category(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("services")
    var services: ArrayList<Service>? = null
) : Parcelable {

    /**
     * The search text of the services screen; empty keeps every service.
     */
    @Transient
    var query: String = ""

    val categoryId: Int
        get() = id.toIntOrNull() ?: 0

    /**
     * The services whose name contains query, ignoring case.
     */
    val searchServices: ArrayList<Service>
        get() = services?.filterTo(ArrayList()) {
            query.isEmpty() || it.name?.contains(query, ignoreCase = true) == true
        } ?: ArrayList()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeTypedList(services)
    }

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel) = Category(
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(Service.CREATOR)
        )

        override fun newArray(size: Int) = arrayOfNulls<Category>(size)
    }
}
