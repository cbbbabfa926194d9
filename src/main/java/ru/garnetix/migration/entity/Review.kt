/*
 * Review data that Gson fills from JSON keys and that moves between Android components as a
 * Parcelable. The init block copies the constructor's defaulted arguments into the serialized
 * properties. Creator rebuilds an instance by reading the parcel in exactly the order
 * writeToParcel writes it.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Review constructor(id: Int = 0, author: String? = null, icon: String? = null, rating: Float = 0f,
                         text: String? = null, date: String? = null, images: ArrayList<Image>? = null, my: Boolean = false, answer: String? = null, answerDateText: String? = null) : Parcelable {


    @SerializedName("id")
    var id = 0
    @SerializedName("author")
    var author: String? = null
    @SerializedName("author_icon")
    var icon: String? = null
    @SerializedName("rating")
    var rating: Float = 0.toFloat()
    @SerializedName("text")
    var text: String? = null

    /**
     * Either the "date" or the "date_text" JSON key fills this property.
     */
    @SerializedName(value = "date", alternate = arrayOf("date_text"))
    var date: String? = null

    @SerializedName("images")
    var images: ArrayList<Image>? = null
    @SerializedName("my")
    var my: Boolean = false
    @SerializedName("answer")
    var answer: String? = null
    @SerializedName("answer_date_text")
    var answerDateText: String? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Declared after the property initializers, so it runs after them and the constructor
     * arguments replace the null and zero defaults.
     */
    init {
        this.id = id
        this.author = author
        this.icon = icon
        this.rating = rating
        this.text = text
        this.date = date
        this.images = images
        this.my = my
        this.answer = answer
        this.answerDateText = answerDateText
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(author)
        dest.writeString(icon)
        dest.writeFloat(rating)
        dest.writeString(text)
        dest.writeString(date)
        // A 0 or 1 flag comes first so that a null list and an empty list stay distinct. When the
        // list is present, the count is written before the images so the reader knows how many to
        // read.
        if (images == null) dest.writeInt(0) else {
            dest.writeInt(1)
            val size = this.images!!.size
            dest.writeInt(size)
            for (image in this.images!!) {
                image.writeToParcel(dest, flags)
            }
        }
        // The boolean travels as an int, 1 for true and 0 for false.
        dest.writeInt(if (my) 1 else 0)
        dest.writeString(answer)
        dest.writeString(answerDateText)
    }

    class Creator : Parcelable.Creator<Review> {
        /**
         * Reads must follow writeToParcel field by field; reordering either side shifts every
         * later value into the wrong field.
         */
        override fun createFromParcel(dest: Parcel): Review {
            val id = dest.readInt()
            val author = dest.readString()
            val icon = dest.readString()
            val rating = dest.readFloat()
            val comment = dest.readString()
            val date = dest.readString()

            var images: ArrayList<Image>? = null
            if (dest.readInt() != 0) {
                val size = dest.readInt()
                images = ArrayList(size)
                for (i in 0 until size) {
                    // Each image is read through Image.CREATOR, matching Image.writeToParcel on
                    // the write side.
                    images.add(Image.CREATOR.createFromParcel(dest))
                }
            }

            val my = dest.readInt() != 0
            val answer = dest.readString()
            val answerDateText = dest.readString()
            return Review(id, author, icon, rating, comment, date, images, my, answer, answerDateText)
        }

        override fun newArray(size: Int): Array<Review?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Review> = Creator()
    }
}
