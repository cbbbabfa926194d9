/*
 * Asks the user to confirm dialing a number that setPhone must supply before the dialog is
 * created. The number is appended to the layout's message text, and confirming opens the dialer
 * prefilled with it.
 */
package ru.garnetix.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ru.garnetix.R

class CallDialog : DialogFragment(), View.OnClickListener {

    private var phone: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_call, null)
        val builder = AlertDialog.Builder(activity as Context).setView(view)
        isCancelable = true
        val messageView = view.findViewById<TextView>(ru.garnetix.R.id.message)
        messageView.append(" $phone?")
        view.findViewById<View>(R.id.positive_button).setOnClickListener(this)
        view.findViewById<View>(R.id.cancel_button).setOnClickListener(this)
        val dialog = builder.create()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This resource replaces the transparent drawable set on the line above as the window
        // background.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
        return dialog

    }

    fun setPhone(phone: String?){
        this.phone = phone
    }

    override fun onClick(view: View) {
        when (view.id) {
            // ACTION_DIAL only prefills the dialer, so no call permission is needed; any failure,
            // such as no dialer app, is printed and the dialog still closes.
            R.id.positive_button -> try {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dismiss()
    }
}
