package ru.garnetix.migration.entity.retrofit.request

/**
 * Moves the entry id to the date and time reserved as reserveId, with the master when one is
 * chosen (0 leaves it out).
 */
class MoveAppointmentRequest(
    id: Long,
    reserveId: Long,
    date: String?,
    time: String?,
    workerId: Int
) : HashMap<String, String>() {
    init {
        put("id", id.toString())
        put("reserve_id", reserveId.toString())
        date?.let { put("date", it) }
        time?.let { put("time", it) }
        if (workerId != 0) put("master", workerId.toString())
    }
}
