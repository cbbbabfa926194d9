/*
 * Mirrors app entries as events in the device calendar through the CalendarContract provider.
 * Before each insert, getCalendarId looks for a calendar for the chosen account whose display name
 * equals the app name. If none exists, addToLocalCalendar creates a local one, so the first
 * addEvent may also create the calendar. deleteEvent and updateEvent find events by the caller's
 * id plus this app's package only, without any calendar lookup.
 */
package ru.garnetix.util

import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.text.TextUtils
import java.util.TimeZone
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.preferences.Preferences

object CalendarHelper {

    /**
     * The order of these columns fixes the index constants below, so adding a column ahead of the
     * display name would shift PROJECTION_DISPLAY_NAME_INDEX.
     */
    private val EVENT_PROJECTION = arrayOf(
            Calendars._ID,                           // 0
            Calendars.ACCOUNT_NAME,                  // 1
            Calendars.CALENDAR_DISPLAY_NAME,         // 2
            Calendars.OWNER_ACCOUNT                 // 3
    )

    private const val PROJECTION_ID_INDEX: Int = 0
    private const val PROJECTION_DISPLAY_NAME_INDEX: Int = 2

    /**
     * The account name saved in preferences wins. Only when it is empty is the first com.google
     * account used, and with no such account the preference value is returned as is.
     */
    private fun getAccountName(): String {
        var accountName = Preferences.getInstance()
                .accountName
        if (TextUtils.isEmpty(accountName)) {
            val am = AccountManager
                    .get(Garnetix.appContext)

            val accounts = am
                    .getAccountsByType("com.google")
            if (accounts.isNotEmpty()) {
                accountName = accounts[0].name
            }
        }
        return accountName
    }

    private fun getContentResolver(): ContentResolver {
        return Garnetix.appContext.contentResolver
    }

    /**
     * A calendar matches when its account name and its owner account both equal the chosen name
     * and its display name equals the app name string. With no match, or if the query throws, a
     * calendar is created and its id, or "", is returned.
     */
    private fun getCalendarId(): String? {
        val accountName = getAccountName()
        var calendarId: String? = null
        var cursor: Cursor? = null
        try {
            cursor = getContentResolver().query(
                    Calendars.CONTENT_URI,
                    EVENT_PROJECTION,
                    "((" + Calendars.ACCOUNT_NAME + " = ?)" +
                            " AND (" +  Calendars.OWNER_ACCOUNT + " = ?))",
                    arrayOf(accountName, accountName),
                    null
            )

            if(cursor != null) {
                var calendars = ""
                // The loop stops at the first match, so if two calendars carry the app's name, the
                // one the provider lists first is used.
                while(cursor.moveToNext()) {
                    val calName = cursor.getString(PROJECTION_DISPLAY_NAME_INDEX)
                    calendars += "$calName;\n"
                    if(calName == Garnetix.getStr(R.string.app_name)) {
                        calendarId = cursor.getLong(PROJECTION_ID_INDEX).toString()
                        break
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        if(calendarId.isNullOrEmpty()) {
            return addToLocalCalendar(accountName)
        }
        return calendarId
    }

    /**
     * Inserts one event with times in epoch milliseconds, stored with the device's current default
     * time zone. If no calendar id can be obtained, the event is dropped without error.
     */
    @JvmStatic
    fun addEvent(eventId: Long, title: String, description: String, startMillis: Long, endMillis: Long) {
        val calendarId = getCalendarId()
        if(TextUtils.isEmpty(calendarId)) {
            return
        }

        val values = ContentValues()
        values.put(Events.CALENDAR_ID, calendarId)
        // The event row takes the caller's id, so deleteEvent and updateEvent can later address
        // the same row by that id and this app's package (another calendar's row with that id
        // stays untouched).
        values.put(Events._ID, eventId)
        values.put(Events.TITLE, title)
        values.put(Events.DESCRIPTION, description)
        values.put(Events.DTSTART, startMillis)
        values.put(Events.DTEND, endMillis)
        // required
        values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)

        // custom view
        values.put(Events.CUSTOM_APP_PACKAGE, Garnetix.appContext.packageName)
        values.put(Events.CUSTOM_APP_URI, "garnetix_online://entry/$eventId")

        // This insert is not inside try, so a provider exception reaches the caller, and the
        // returned row URI is ignored.
        getContentResolver().insert(Events.CONTENT_URI, values)
    }

    /**
     * Creating a calendar row requires sync-adapter mode, with the account name and type repeated
     * as query parameters. The new id is the last path segment of the returned URI, or "" if the
     * insert throws, returns null or has no segment.
     */
    private fun addToLocalCalendar(accountName: String?): String {
        val values = ContentValues()
        // Account name and owner account are both set to accountName, matching the two columns
        // that getCalendarId filters on. Together with the app-name display name, this lets the
        // next lookup find this row instead of creating another.
        values.put(Calendars.ACCOUNT_NAME, accountName)
        // ACCOUNT_TYPE_LOCAL keeps the calendar on the device, unsynced with any server.
        values.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
        values.put(Calendars.CALENDAR_DISPLAY_NAME, Garnetix.getStr(R.string.app_name))
        values.put(Calendars.SYNC_EVENTS, 1)
        values.put(Calendars.VISIBLE, 1)
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER)
        values.put(Calendars.OWNER_ACCOUNT, accountName)
        values.put(Calendars.DIRTY, 1)
        values.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        values.put(Calendars.CALENDAR_COLOR, Garnetix.getClr(R.color.colorAccent))

        val uri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build()

        var res: Uri? = null
        try {
            res = getContentResolver().insert(uri, values)
        } catch (e:Exception) { e.printStackTrace() }
        if(res != null) {
            val strCalendarId = res.lastPathSegment
            if(!strCalendarId.isNullOrEmpty()) {
                return strCalendarId
            }
        }
        return ""
    }

    /**
     * Works only from the event id and a package check, so it never calls getCalendarId and cannot
     * create a calendar.
     */
    @JvmStatic
    fun deleteEvent(eventId: Long) {
        // If none of this app's rows has this id, nothing is deleted and no error is raised.
        val deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId)
        getContentResolver().delete(deleteUri, "${Events.CUSTOM_APP_PACKAGE} = ?", arrayOf(Garnetix.appContext.packageName))
    }

    /**
     * Rewrites only the title, description and both times of this app's row with this id. The
     * calendar, time zone and custom URI keep their inserted values, and a missing row changes
     * nothing.
     */
    @JvmStatic
    fun updateEvent(eventId: Long, title: String, description: String, startMillis: Long, endMillis: Long) {
        val updateEvent = ContentValues()
        updateEvent.put(Events.TITLE, title)
        updateEvent.put(Events.DESCRIPTION, description)
        updateEvent.put(Events.DTSTART, startMillis)
        updateEvent.put(Events.DTEND, endMillis)
        val updateUri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId)
        getContentResolver().update(updateUri, updateEvent, "${Events.CUSTOM_APP_PACKAGE} = ?", arrayOf(Garnetix.appContext.packageName))
    }
}
