package ru.garnetix.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import ru.garnetix.Garnetix

/**
 * Times are stored and sent as 24-hour "HH:mm". A device set to the 12-hour clock shows them as
 * "hh:mm a", e.g. "14:30" is shown as "02:30 PM" and read back as "14:30".
 */
object AmPmUtils {

    private const val TIME_24 = "HH:mm"
    private const val TIME_12 = "hh:mm a"

    /**
     * "14:30" gives "02:30 PM" on a 12-hour device; a 24-hour device gets the time unchanged.
     * Seconds after the minutes are dropped.
     */
    @JvmStatic
    fun convertToAmPm(time: String?): String {
        if (time.isNullOrEmpty() || Garnetix.is24HourFormat()) return time ?: ""
        return try {
            val date = SimpleDateFormat(TIME_24, Locale.ENGLISH).parse(time) ?: return time
            SimpleDateFormat(TIME_12, Locale.ENGLISH).format(date)
        } catch (e: ParseException) {
            time
        }
    }

    /**
     * "02:30 PM" gives "14:30". A time without an AM/PM marker is already 24-hour and is returned
     * unchanged.
     */
    @JvmStatic
    fun convertFromAmPm(time: String?): String {
        if (time.isNullOrEmpty()) return ""
        val upper = time.trim().uppercase(Locale.ENGLISH)
        if (!upper.endsWith("AM") && !upper.endsWith("PM")) return time
        return try {
            val date = SimpleDateFormat(TIME_12, Locale.ENGLISH).parse(upper) ?: return time
            SimpleDateFormat(TIME_24, Locale.ENGLISH).format(date)
        } catch (e: ParseException) {
            time
        }
    }
}
