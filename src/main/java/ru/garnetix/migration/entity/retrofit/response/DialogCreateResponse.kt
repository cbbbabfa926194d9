/*
 * Carries a created dialog with optional users, one optional message and an optional paged message
 * list. Users and Messages each hold their entries together with a total and a more flag;
 * usersList flattens the users map into a list.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.ChatUser
import ru.garnetix.migration.entity.Dialog
import ru.garnetix.migration.entity.Message

class DialogCreateResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<DialogCreateResponse.Data>(error, data) {


    class Data(
        @SerializedName("dialog") val dialog: Dialog,
        @SerializedName("users") val users: Users?,
        @SerializedName("msg") val message: Message?,
        @SerializedName("messages") val messages: Messages?
    ) {

        /**
         * Builds a new ArrayList from the map's values on every access. If users is null it
         * returns an empty list, and the order follows HashMap iteration rather than key order.
         */
        val usersList: ArrayList<ChatUser>
            get() = ArrayList(users?.list?.values ?: emptyList())
    }

    /**
     * Entries are keyed by Int; Gson converts the JSON object's string keys into Int keys.
     */
    class Users(
        @SerializedName("list") val list: HashMap<Int, ChatUser>,
        @SerializedName("total") val total: Int,
        @SerializedName("more") val more: Boolean
    )

    class Messages(
        @SerializedName("list") val list: ArrayList<Message>,
        @SerializedName("total") val total: Int,
        @SerializedName("more") val more: Boolean
    )
}
