/*
 * Builds a map of a fixed v value, the dialog id and the last message id.
 */
package ru.garnetix.migration.entity.retrofit.request

class MessagesRequest(dialogId: Int, lastMessage: Int) : HashMap<String, String>() {
    init {
        put("v", "2")
        put("dialog", dialogId.toString())
        put("last", lastMessage.toString())
    }
}
