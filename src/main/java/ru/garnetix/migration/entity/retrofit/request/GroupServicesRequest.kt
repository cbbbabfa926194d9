/*
 * Builds a string map for a paged query by company, filled once in the init block; month, date and
 * day parts are added only when non-null.
 */
package ru.garnetix.migration.entity.retrofit.request

class GroupServicesRequest(
    companyId: Int,
    month: String?,
    date: String?,
    dayParts: ArrayList<String>?,
    isWeekendSelected: Boolean,
    limit: Int,
    offset: Int
) : HashMap<String, String>() {
    init {
        put("company", companyId.toString())
        if (month != null) {
            put("month", month)
        }
        if (date != null) {
            put("date", date)
        }
        if (dayParts != null) {
            // Each day part gets its own indexed key, e.g. [a, b] gives day_part[0]=a and
            // day_part[1]=b; an empty list adds nothing.
            dayParts.forEachIndexed { i, s ->
                put("day_part[$i]", s)
            }
        }
        put("limit", limit.toString())
        put("offset", offset.toString())
        if (isWeekendSelected) {
            put("day_number[0]", "6")
            put("day_number[1]", "7")
        }
    }
}
