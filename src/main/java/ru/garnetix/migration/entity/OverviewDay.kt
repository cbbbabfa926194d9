/*
 * A JournalDay that also records which parts of the day are marked in a DatesResponse.DayTime. The
 * four flags are copied once at construction, with afternoon stored as day, and the has methods
 * simply return them.
 */
package ru.garnetix.migration.entity

import android.os.Parcelable
import java.util.Calendar
import ru.garnetix.migration.entity.retrofit.response.DatesResponse

class OverviewDay(calendar: Calendar, dayTime: DatesResponse.DayTime) : JournalDay(calendar), Parcelable {


    var morning: Boolean = false
    var day: Boolean = false
    var evening: Boolean = false
    var night: Boolean = false

    init {
        morning = dayTime.morning
        day = dayTime.afternoon
        evening = dayTime.evening
        night = dayTime.night
    }

    fun hasEvening() = evening

    fun hasDay() = day

    fun hasMorning() = morning

    fun hasNight() = night
}
