package ru.garnetix.migration.entity.retrofit.request

import kotlin.jvm.JvmStatic

/**
 * Changes the profile: only the fields of one change are sent.
 */
class SaveUserRequest : HashMap<String, String>() {

    companion object {

        /**
         * A null name or e-mail is left out and stays as it is.
         */
        @JvmStatic
        fun createDataChange(name: String?, email: String?): SaveUserRequest {
            val request = SaveUserRequest()
            name?.let { request.put("name", it) }
            email?.let { request.put("email", it) }
            return request
        }

        /**
         * iconId is the id of the picture already uploaded to the file server.
         */
        @JvmStatic
        fun createIconChange(iconId: String): SaveUserRequest {
            val request = SaveUserRequest()
            request.put("icon", iconId)
            return request
        }

        /**
         * Both values go as typed; the server checks that they match.
         */
        @JvmStatic
        fun createPasswordChange(password: String?, repeat: String?): SaveUserRequest {
            val request = SaveUserRequest()
            request.put("password", password ?: "")
            request.put("password_repeat", repeat ?: "")
            return request
        }
    }
}
