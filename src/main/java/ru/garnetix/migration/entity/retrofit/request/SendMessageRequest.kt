/*
 * Builds the form map for sending a message into a dialog, with the stored token attached.
 */
package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.migration.entity.Message
import ru.garnetix.migration.entity.ServerImage
import ru.garnetix.preferences.Preferences

class SendMessageRequest(message: Message, dialogId: Int) : HashMap<String, String?>() {

    init {
        this["token"] = Preferences.getInstance().token
        this["dialog"] = dialogId.toString()
        // Null or empty text adds no text key, so a message with only files sends just the
        // files[i] keys.
        message.text?.let { text ->
            if (text.isNotEmpty())
                this["text"] = text
        }

        message.files?.forEachIndexed { i, serverImage: ServerImage ->
            this["files[$i]"] = serverImage.id.toString()
        }
    }
}
