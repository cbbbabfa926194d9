/*
 * Holds a city's id, display name and coordinates, filled by Gson and passed between Android
 * components as a Parcelable. Gson also accepts "city" for the name and "lon" for the longitude.
 * clearCity and latLng derive a bare name and a map position from the stored fields.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class City : Parcelable {
    @SerializedName("id")
    val id : Int
    @SerializedName(value = "name", alternate = ["city"])
    var name: String = ""
    @SerializedName("lat")
    val lat: Float
    @SerializedName(value = "lng", alternate = ["lon"])
    val lng: Float

    /**
     * lat and lng default to 0f, so a city built from only an id and a name is placed at 0,0.
     */
    constructor(id: Int, name: String, lat: Float = 0f, lng: Float = 0f) {
        this.id = id
        this.name = name
        this.lat = lat
        this.lng = lng
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.name)
        dest.writeFloat(this.lat)
        dest.writeFloat(this.lng)
    }

    /**
     * Text before the first "(", trimmed, e.g. "Moscow (RU)" gives "Moscow"; a name without "("
     * comes back whole, only trimmed.
     */
    val clearCity: String
        get() = this.name.substringBefore("(").trim()

    /**
     * Converts the Float coordinates to the Double values that LatLng takes.
     */
    val latLng: LatLng
        get() = LatLng(this.lat.toDouble(), this.lng.toDouble())

    class Creator : Parcelable.Creator<City> {
        override fun createFromParcel(source: Parcel): City {
            // Reads id, name, lat, lng in write order; the !! throws if the name read back is
            // null.
            return City(source.readInt(), source.readString()!!, source.readFloat(), source.readFloat())
        }

        override fun newArray(size: Int): Array<City?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<City> = Creator()
    }
}
