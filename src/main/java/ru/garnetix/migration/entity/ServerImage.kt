/*
 * Holds an image known by its server id and base link, and derives sized variants of it by
 * appending a size query parameter to the link. It also formats a stored byte count for display,
 * joins name and extension into a file name, creates a temporary file in the app's external
 * downloads directory, and converts itself into an Image built from the small and medium variants.
 * The two-argument constructor sets type and link; these lateinit fields must be set that way
 * before isImage or any link variant is read.
 */
package ru.garnetix.migration.entity

import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import ru.garnetix.Garnetix

class ServerImage() : ImageAdapter(), Parcelable {

    override var id: Long = 0L
    override var iconId: Int = 0


    // for fileSize
    var size: Double = 0.toDouble()
    var name: String? = null
    var extension: String? = null
    lateinit var type: String
    lateinit var link: String
    override val date: String? = null

    constructor(id: String, link: String) : this() {
        // Throws NumberFormatException when id is not a decimal number that fits in a Long.
        this.id = id.toLong()
        this.link = link
        // Because type is set to "image" here, isImage is true for every instance built by this
        // constructor.
        this.type = "image"
    }

    fun toImage(): Image {
        return Image(
                id,
                0,
                null,
                small,
                medium,
                link,
                0)
    }

    val fileSize: String
        get() {
            // Sizes are in bytes and use powers of 1024: 500 gives "500B", 1536 gives "1.5KB" and
            // 2097152 gives "2MB". The fraction keeps at most two digits and uses the default
            // locale's decimal separator.
            val df = DecimalFormat("#.##")
            return when {
                size < 1024 -> "${size.toInt()}B"
                size >= 1024 && size < 1024 * 1024 -> "${df.format(size / 1024)}KB"
                else -> "${df.format(size / 1024 / 1024)}MB"
            }
        }

    val directory: File?
        get() {
            // This can be null when external storage is unavailable, and createTempFile then falls
            // back to the system temporary directory.
            val downloadsDirectory = Garnetix.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            return try {
                // Each call creates a new empty file, with a random part added to the name. A
                // missing name or one shorter than three characters yields null, as an IOException
                // does.
                File.createTempFile(name ?: "", ".$extension", downloadsDirectory)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                null
            }

        }

    val fileName: String
        get() = "$name.$extension"

    override val small: String
        get() = "$link?size=s"

    override val medium: String
        get() = "$link?size=m"

    fun getLarge(): String {
        return "$link?size=f"
    }

    override val big: String
        get() = "$link?size=r"

    fun getExtraLarge(): String {
        return "$link?size=x"
    }

    val isImage: Boolean
        get() = type == "image"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ServerImage> = object : Parcelable.Creator<ServerImage> {
            override fun createFromParcel(parcel: Parcel): ServerImage {
                parcel.readInt()
                return ServerImage()
            }

            override fun newArray(size: Int): Array<ServerImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
