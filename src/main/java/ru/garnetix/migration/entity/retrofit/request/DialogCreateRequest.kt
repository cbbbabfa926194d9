/*
 * Builds the form parameters for creating a support dialog from a message, as a string map filled
 * by one static factory. The map gets fixed project, access and concept values, the stored token
 * and locale language, the company id, then optional text, file ids and member users.
 */
package ru.garnetix.migration.entity.retrofit.request

import kotlin.jvm.JvmStatic
import ru.garnetix.migration.entity.ChatUser
import ru.garnetix.migration.entity.Dialog
import ru.garnetix.migration.entity.Message
import ru.garnetix.migration.entity.ServerImage
import ru.garnetix.preferences.Preferences

class DialogCreateRequest : HashMap<String, String>() {

    companion object {

        const val GROUP = "group"
        const val PERSONAL = "personal"
        const val SUPPORT = "support"
        const val GARNETIX = "garnetix"

        @JvmStatic
        fun createFromMessage(company: Int, message: Message, dialog: Dialog,
                              users: ArrayList<ChatUser>): DialogCreateRequest {
            val request = DialogCreateRequest()
            request.put("project", "beauty")
            request.put("token", Preferences.getInstance().token)
            request.put("lang", Preferences.getInstance().appLocale.language)
            // Null or empty text leaves out the text key entirely.
            message.text?.takeIf { it.isNotEmpty() }
                    ?.let { request.put("text", it) }
            request.put("access", "user")
            request.put("company", company.toString())
            request.put("concept", "support")
            // Files are keyed by list position: two images give files[0] and files[1], each set to
            // its id.
            message.files?.forEachIndexed { i, image: ServerImage ->
                request.put("files[$i]", image.id.toString())
            }
            // Users are listed only for non-client dialogs; each becomes users[id]=user, so
            // duplicate ids collapse into one entry.
            if (!dialog.isClient) {
                users.forEach {
                    request.put("users[${it.id}]", "user")
                }
            }
            return request
        }

    }

}
