/*
 * Opens a chat between the user built from Preferences and one company. createDialog asks the
 * repository, through the view model, for the existing dialog, then packs the dialog, users and
 * messages into a Bundle for the listener. A DIALOG_NOT_FOUND error opens an empty local chat
 * instead, and any other error goes to viewModel.onError. The opening flag allows one request at a
 * time.
 */
package ru.garnetix.util

import android.os.Bundle
import android.os.Parcelable
import io.reactivex.functions.Consumer
import ru.garnetix.fragment.wrapper.DialogsWrapper
import ru.garnetix.listener.DialogCreateListener
import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.ChatUser
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Dialog
import ru.garnetix.migration.entity.Message
import ru.garnetix.migration.entity.retrofit.request.DialogRequest
import ru.garnetix.preferences.Preferences

class CreateDialogUtil(private val company: Company) {
    /**
     * With no listener set, the chat Bundle is built and dropped, but the opening flag is still
     * cleared.
     */
    private var listener: DialogCreateListener? = null
    /**
     * Stays true from createDialog until openChat or proccessError runs, so repeated calls while a
     * request is pending are ignored.
     */
    private var opening: Boolean = false

    fun setDialogListener(callback: DialogCreateListener?) {
        this.listener = callback
    }

    fun createDialog(viewModel: BaseViewModel<out BaseView>) {
        if (this.opening) return
        this.opening = true
        this.createPersonal(ChatUser(Preferences.getInstance()), viewModel)
    }

    private fun createPersonal(companyDialog: ChatUser, viewModel: BaseViewModel<out BaseView>) {
        val call = viewModel.repository.apiLoadDialog(
            DialogRequest(
                0,
                true, true, true,
                companyDialog.id,
                this.company.id
            )
        )
        // Both failure paths end in proccessError: an error flagged inside the response, and a
        // thrown error converted by getApiError.
        viewModel.executeQuery(call, Consumer{ response ->
            if (response.isError) {
                this.proccessError(response.error, companyDialog, viewModel)
                return@Consumer
            }
            val dialog = response.data.dialog
            val usersArray: ArrayList<ChatUser> = response.data.usersList
            val messages = response.data.messages
            // A response without messages opens the chat with an empty list instead of null.
            val messagesArray: ArrayList<Message> = messages?.list ?: ArrayList()
            this.openChat(dialog, usersArray, messagesArray)
        }, { e ->
            this.proccessError(viewModel.getApiError(e), companyDialog, viewModel)
        })
    }

    private fun proccessError(error: ApiError, companyDialog: ChatUser, viewModel: BaseViewModel<out BaseView>) {
        // A missing dialog is not shown as an error. A chat opens locally with no messages, using
        // a dialog named after the company (offline, as the server shows a company's dialog), and
        // listing the current user.
        if (error.code == "DIALOG_NOT_FOUND") {
            val usersArray: ArrayList<ChatUser> = ArrayList<ChatUser>()
            usersArray.add(companyDialog)
            val dialog = Dialog(this.company.name, false)
            this.openChat(dialog, usersArray, ArrayList())
        } else {
            viewModel.onError(error)
        }
        // For the non-DIALOG_NOT_FOUND branch this is the only reset, so a failed request does not
        // block later createDialog calls.
        this.opening = false
    }

    /**
     * Whoever reads this Bundle depends on these key names. Here title is the company name rather
     * than the dialog's, and bsID is the company id.
     */
    private fun openChat(dialogInstance: Dialog, usersArray: ArrayList<ChatUser>, messages: ArrayList<Message>) {
        val args = Bundle()
        args.putInt("mode", DialogsWrapper.CHAT_MODE)
        args.putInt("dialog_id", dialogInstance.id)
        args.putInt("bsID", this.company.id)
        args.putString("title", this.company.name)
        args.putParcelable("dialog", dialogInstance as Parcelable)
        args.putParcelableArrayList("users", usersArray)
        args.putParcelableArrayList("messages", messages)
        if (this.listener != null) this.listener!!.onDialogCreated(args)
        this.opening = false
    }
}
