/*
 * Builds dialog list parameters from a time value; fresh appears only when true, as fresh=1, and
 * is never sent as 0.
 */
package ru.garnetix.migration.entity.retrofit.request

class DialogsRequest(val time: Long, val fresh: Boolean) : HashMap<String, String>() {

    init {
        put("interface", "user")
        put("msg", "1")
        put("app", "garnetix.fabio")
        put("time", time.toString())
        if (fresh) {
            put("fresh", "1")
        }
    }

}
