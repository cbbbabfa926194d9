package ru.garnetix.migration.common.core.error

import android.os.Parcelable

/**
 * An error to show: the HTTP status (or ApiError.NO_CONNECTION/UNEXPECTED), the backend's code
 * and message, and whether it replaces the whole screen.
 */
interface RestError : Parcelable {
    var httpCode: Int
    var isGlobal: Boolean
    var code: String?
    var message: String?
}
