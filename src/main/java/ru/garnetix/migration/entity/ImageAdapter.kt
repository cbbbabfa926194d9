package ru.garnetix.migration.entity

import android.os.Parcelable

/**
 * What the photo screens need of a picture, whether a company's Image or a chat's ServerImage.
 */
abstract class ImageAdapter : Parcelable {
    abstract var id: Long
    abstract var iconId: Int
    abstract val date: String?
    abstract val small: String?
    abstract val medium: String?
    abstract val big: String?
}
