/*
 * Describes one app version record mapped from JSON by Gson field names, and can be passed through
 * Parcel. Computed properties build UI text from formattedVersion through Garnetix.getStr and
 * compare minPlatform against the device API level. The UI flag expandDescription lives outside
 * the constructor, so it is excluded from the data class equality and copy and is not written to
 * the parcel.
 */
package ru.garnetix.migration.entity

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.Garnetix
import ru.garnetix.R

data class HistoryVersion(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("status_id")
    val statusId: Int = 0,
    @SerializedName("platform")
    val platform: String? = null,
    @SerializedName("min_platform")
    val minPlatform: Int = 0,
    @SerializedName("release_date")
    val releaseDate: String? = null,
    @SerializedName("app_id")
    val appId: Int = 0,
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("formatted_version")
    val formattedVersion: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("lang")
    val lang: String? = null,
    @SerializedName("is_default")
    val isDefault: Boolean = false,
    @SerializedName("critical")
    val critical: Boolean = false
) : Parcelable {
    /**
     * Not parcelled, so an instance rebuilt by Creator always starts with this set to false.
     */
    var expandDescription: Boolean = false
        get() = field
        set(value) {
            field = value
        }

    /**
     * True only when both description and formattedVersion are non-null and non-empty.
     */
    val hasInfo: Boolean
        get() = !description.isNullOrEmpty() && !formattedVersion.isNullOrEmpty()

    /**
     * With minPlatform 30, a device on API 29 gets false and one on API 30 or higher gets true;
     * the default of 0 always passes.
     */
    val isVersionCompatible: Boolean
        get() = Build.VERSION.SDK_INT >= minPlatform

    val currentVersionTextUI: String
        get() = Garnetix.getStr(R.string.current_version, formattedVersion)

    val versionTextUI: String
        get() = Garnetix.getStr(R.string.version, formattedVersion)

    /**
     * Formats versionCodeFromSDK as text, so an unmapped minPlatform shows as "0".
     */
    fun getVersionAlertTextUI(): String =
        Garnetix.getStr(R.string.update_available_only_with, versionCodeFromSDK.toString())

    // Maps the minimum API level to the Android release number
    val versionCodeFromSDK: Int
        get() = when (minPlatform) {
            // For example, minPlatform 32 gives 12, and any level outside 28 to 34, such as 27,
            // gives 0.
            28 -> 9
            29 -> 10
            30 -> 11
            31, 32 -> 12
            33 -> 13
            34 -> 14
            else -> 0
        }

    override fun describeContents() = 0

    /**
     * Booleans go out as 1 or 0, and Creator reads fields positionally in this same order, so the
     * two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(statusId)
        out.writeString(platform)
        out.writeInt(minPlatform)
        out.writeString(releaseDate)
        out.writeInt(appId)
        out.writeString(version)
        out.writeString(formattedVersion)
        out.writeString(description)
        out.writeString(lang)
        out.writeInt(if (isDefault) 1 else 0)
        out.writeInt(if (critical) 1 else 0)
    }

    class Creator : Parcelable.Creator<HistoryVersion> {
        override fun createFromParcel(parcel: Parcel) = HistoryVersion(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<HistoryVersion>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryVersion> = Creator()
    }
}
