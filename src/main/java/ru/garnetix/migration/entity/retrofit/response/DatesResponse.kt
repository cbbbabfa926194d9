/*
 * Lists days, each with four flags that mark which parts of the day are open. The flags are read
 * from the day's writable object.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseArrayResponse

class DatesResponse(
        error: ApiError,
        data: ArrayList<Date>
) : BaseArrayResponse<DatesResponse.Date>(error, data) {

    /**
     * The JSON key writable fills dayTime.
     */
    class Date(
            @SerializedName("day") val day: String,
            @SerializedName("writable")
            val dayTime: DayTime
    )

    /**
     * The JSON key day fills afternoon here, not the day string of Date.
     */
    class DayTime(
            @SerializedName("morning") val morning: Boolean,
            @SerializedName("day") val afternoon: Boolean,
            @SerializedName("evening") val evening: Boolean,
            @SerializedName("night") val night: Boolean
    )
}
