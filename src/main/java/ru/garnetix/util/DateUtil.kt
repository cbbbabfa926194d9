package ru.garnetix.util

import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit

import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import ru.garnetix.Garnetix

/**
 * Dates as the server sends them ("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", times "HH:mm") and as the
 * screens show them. Day and month names follow the app language (the default Locale, which
 * LocaleHelper and the language screen set); updateResources reloads them after a change.
 * Weekdays use Calendar numbering (Sunday = 1, Saturday = 7) and months are 0-based unless a
 * name says otherwise.
 */
object DateUtil {

    private const val SERVER_DATE = "yyyy-MM-dd"
    private const val SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss"
    private const val SERVER_DATE_MINUTES = "yyyy-MM-dd HH:mm"
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    private var locale: Locale = Locale.getDefault()
    private var symbols: DateFormatSymbols = DateFormatSymbols.getInstance(locale)

    /**
     * Reloads the day and month names for the current app language.
     */
    @JvmStatic
    fun updateResources() {
        locale = Locale.getDefault()
        symbols = DateFormatSymbols.getInstance(locale)
    }

    private fun checkLocale() {
        if (locale != Locale.getDefault()) updateResources()
    }

    private fun serverFormat(pattern: String) = SimpleDateFormat(pattern, Locale.US)

    private fun uiFormat(pattern: String): SimpleDateFormat {
        checkLocale()
        return SimpleDateFormat(pattern, locale)
    }

    private fun timePattern() = if (Garnetix.is24HourFormat()) "HH:mm" else "hh:mm a"

    private fun calendar(millis: Long): Calendar = Calendar.getInstance().apply { timeInMillis = millis }

    private fun parse(text: String?, vararg patterns: String): Long {
        if (text.isNullOrBlank()) return 0
        for (pattern in patterns) {
            try {
                serverFormat(pattern).parse(text.trim())?.let { return it.time }
            } catch (e: ParseException) {
            }
        }
        return 0
    }

    // region server forms

    /** 1710460800000 gives "2024-03-15". */
    @JvmStatic
    fun createDate(millis: Long): String = serverFormat(SERVER_DATE).format(millis)

    /** "2024-03-15 14:30:00" for the moment given. */
    @JvmStatic
    fun createFullUnixDateTime(millis: Long): String = serverFormat(SERVER_DATE_TIME).format(millis)

    /** The moment of a "yyyy-MM-dd" date and an "HH:mm" time, 0 when either is missing. */
    @JvmStatic
    fun createDateTime(date: String?, time: String?): Long {
        if (date.isNullOrBlank() || time.isNullOrBlank()) return 0
        return parse("$date $time", SERVER_DATE_TIME, SERVER_DATE_MINUTES)
    }

    /** Midnight of a "yyyy-MM-dd" date, 0 for a missing or malformed one. */
    @JvmStatic
    fun getMillis(date: String?): Long = parse(date, SERVER_DATE)

    /** The moment of "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd HH:mm"), 0 for a missing one. */
    @JvmStatic
    fun getMillisWithTime(dateTime: String?): Long = parse(dateTime, SERVER_DATE_TIME, SERVER_DATE_MINUTES)

    /** The 1-based month of "yyyy-MM-dd": "2024-03-15" gives 3. */
    @JvmStatic
    fun getMonthFromMonthDate(date: String?): Int {
        if (date.isNullOrBlank()) return 0
        return calendar(getMillis(date)).get(Calendar.MONTH) + 1
    }

    // endregion

    // region calendar fields

    @JvmStatic
    fun createToday(): Long = resetTimeToMidnight(System.currentTimeMillis())

    @JvmStatic
    fun resetTimeToMidnight(millis: Long): Long = calendar(millis).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Days since 1970 in local time, so that yesterday is today - 1. */
    @JvmStatic
    fun getDayNumber(millis: Long): Int {
        val offset = TimeZone.getDefault().getOffset(millis)
        return Math.floorDiv(millis + offset, DAY_MILLIS).toInt()
    }

    /** The day of the month as text: the 5th gives "5". */
    @JvmStatic
    fun getDayFromDate(millis: Long): String = calendar(millis).get(Calendar.DAY_OF_MONTH).toString()

    /** The 0-based month, as Calendar.MONTH. */
    @JvmStatic
    fun getCalendarMonthFromDate(millis: Long): Int = calendar(millis).get(Calendar.MONTH)

    @JvmStatic
    fun getYearFromDate(millis: Long): Int = calendar(millis).get(Calendar.YEAR)

    /** The weekday as Calendar.DAY_OF_WEEK: Sunday = 1, Saturday = 7. */
    @JvmStatic
    fun getWeekDayFromDate(millis: Long): Int = calendar(millis).get(Calendar.DAY_OF_WEEK)

    @JvmStatic
    fun getHourFromDate(millis: Long): Int = calendar(millis).get(Calendar.HOUR_OF_DAY)

    // endregion

    // region names

    /** The short weekday name for Calendar numbering, e.g. 2 gives "Mon". */
    @JvmStatic
    fun getDayName(dayOfWeek: Int): String {
        checkLocale()
        return capitalize(symbols.shortWeekdays[dayOfWeek])
    }

    /** The month name as used after a day number ("15 March", "15 марта"), month 0-based. */
    @JvmStatic
    fun getMonth(month: Int): String {
        checkLocale()
        return symbols.months[month]
    }

    /** The month name as a title ("March", "Март"), month 0-based. */
    @JvmStatic
    fun getFullMonth(month: Int): String {
        val date = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.MONTH, month)
        }.time
        return capitalize(uiFormat("LLLL").format(date))
    }

    private fun capitalize(text: String): String =
        if (text.isEmpty()) text else text.substring(0, 1).uppercase(locale) + text.substring(1)

    // endregion

    // region UI forms

    /** A time of day, "14:30" or "02:30 PM" after the device's clock setting. */
    @JvmStatic
    fun createTime(millis: Long): String = uiFormat(timePattern()).format(millis)

    /** A day and month, "15 March". */
    @JvmStatic
    fun createUiMonth(millis: Long): String = "${getDayFromDate(millis)} ${getMonth(getCalendarMonthFromDate(millis))}"

    /** A day, month and weekday, "15 March, Fri". */
    @JvmStatic
    fun createUIDate(millis: Long): String = "${createUiMonth(millis)}, ${getDayName(getWeekDayFromDate(millis))}"

    /** A full date, "15 March 2024". */
    @JvmStatic
    fun createUiDateWithoutTime(millis: Long): String = "${createUiMonth(millis)} ${getYearFromDate(millis)}"

    /** A full date and time, "15 March 2024, 14:30". */
    @JvmStatic
    fun createUiDate(millis: Long): String = "${createUiDateWithoutTime(millis)}, ${createTime(millis)}"

    /**
     * The day and hours of a visit, "Fri, 15 March, 14:30 – 15:30". A positive length in minutes
     * is added as a duration: "Fri, 15 March, 14:30 – 15:30 (1 hr)".
     */
    @JvmStatic
    @JvmOverloads
    fun formatDateForEntry(start: Long, end: Long, length: Int = 0): String {
        val text = "${getDayName(getWeekDayFromDate(start))}, ${createUiMonth(start)}, " +
                "${createTime(start)} – ${createTime(end)}"
        return if (length > 0) "$text (${getUiTime(length, true)})" else text
    }

    /**
     * A duration in minutes, e.g. 90 gives "1 hr, 30 min" in the short form and "1 hour,
     * 30 minutes" in the long one.
     */
    @JvmStatic
    fun getUiTime(minutes: Int, short: Boolean): String {
        checkLocale()
        val width = if (short) MeasureFormat.FormatWidth.SHORT else MeasureFormat.FormatWidth.WIDE
        val hours = minutes / 60
        val rest = minutes % 60
        val measures = ArrayList<Measure>()
        if (hours > 0) measures.add(Measure(hours, MeasureUnit.HOUR))
        if (rest > 0 || hours == 0) measures.add(Measure(rest, MeasureUnit.MINUTE))
        return MeasureFormat.getInstance(locale, width).formatMeasures(*measures.toTypedArray())
    }

    // endregion
}
