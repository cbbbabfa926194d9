/*
 * Fills dialog fetch parameters in the constructor: the dialog id, a fixed role, version 3 and
 * support concept, plus 1/0 flags for messages, users and msg.
 */
package ru.garnetix.migration.entity.retrofit.request

class DialogRequest(dialogId: Int = 0, users: Boolean, messages: Boolean, msg: Boolean, userId: Int = 0,
                    company: Int = 0) : HashMap<String, String>() {

    init {
        put("dialog", dialogId.toString())
        put("role", "user")
        put("v", 3.toString())
        put("messages", if (messages) "1" else "0")
        put("users", if (users) "1" else "0")
        put("msg", if (msg) "1" else "0")
        // A zero userId or company means absent, so that key is left out rather than sent as 0.
        if (userId != 0) {
            put("user", userId.toString())
        }
        if (company != 0) {
            put("company", company.toString())
        }
        put("concept", DialogCreateRequest.SUPPORT)
    }

}
