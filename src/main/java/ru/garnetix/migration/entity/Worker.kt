package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A company's worker (master). category groups workers in the lists, post is the job title,
 * gallery holds photos of their work.
 * "services" comes either as the worker's service list or as their count; ServicesInfoDeserializer
 * reads both forms into serviceInfo.
 */
class Worker(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("username")
    var username: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("post")
    var post: String? = null,
    @SerializedName("category")
    var category: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("service")
    var service: Service? = null,
    @SerializedName("services")
    var serviceInfo: ServicesInfo? = null,
    @SerializedName("gallery")
    var gallery: ArrayList<Image>? = null
) : Parcelable {

    /**
     * The length of the service list when it came as a list, else the count the server sent.
     */
    val servicesCount: Int
        get() = serviceInfo?.services?.size ?: serviceInfo?.serviceCount ?: 0

    fun hasDescription(): Boolean = !description.isNullOrBlank()

    class ServicesInfo(
        var services: ArrayList<Service>? = null,
        var serviceCount: Int = 0
    )

    override fun describeContents() = 0

    /**
     * service and serviceInfo each get a 0/1 presence flag; the read order in CREATOR must match.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(username)
        parcel.writeString(image)
        parcel.writeString(post)
        parcel.writeString(category)
        parcel.writeString(description)
        if (service == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            service?.writeToParcel(parcel, flags)
        }
        serviceInfo.let {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeTypedList(it.services)
                parcel.writeInt(it.serviceCount)
            }
        }
        parcel.writeTypedList(gallery)
    }

    companion object CREATOR : Parcelable.Creator<Worker> {
        override fun createFromParcel(parcel: Parcel) = Worker(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Service.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ServicesInfo(parcel.createTypedArrayList(Service.CREATOR), parcel.readInt()),
            parcel.createTypedArrayList(Image.CREATOR)
        )

        override fun newArray(size: Int) = arrayOfNulls<Worker>(size)
    }
}
