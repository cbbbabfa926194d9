package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.migration.entity.Message
import ru.garnetix.preferences.Preferences

/**
 * [ReadMessagesRequest] - запрос на помечание сообщений в диалоге [dialogId] как прочитанных.
 *
 * @param messages сообщения, которые были прочитаны
 * @param dialogId  id диалога, к которому принадлежат сообщения
 */

class ReadMessagesRequest(messages: ArrayList<Message>, dialogId: Int) : HashMap<String, String?>() {

    init {
        put("token", Preferences.getInstance().token)
        put("dialog", dialogId.toString())
        // Ids go under msg[0], msg[1] and so on, in list order; with no messages only token and
        // dialog are sent.
        messages.forEachIndexed { index, message ->
            put("msg[$index]", message.id.toString())
        }
    }
}
