/*
 * Dialog that reuses the dialog_call layout to say authentication is needed and offers to open
 * LoginActivity or put it off. onCreateDialog inflates the view into dialogView first;
 * setupButtons then relabels and wires the two buttons it finds there, and the message text is set
 * last.
 */
package ru.garnetix.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import ru.garnetix.R
import ru.garnetix.activity.LoginActivity

class AuthenticationDialog : DialogFragment() {
    private var dialogView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_call, null)
        val builder = AlertDialog.Builder(activity).setView(dialogView)
        // Must run after dialogView is assigned; before that every safe call inside would be
        // skipped and the buttons left unwired.
        setupButtons()
        val dialog: Dialog = builder.create()
        dialogView?.findViewById<TextView>(ru.garnetix.R.id.message)?.setText(R.string.need_authentication)
        isCancelable = true
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
        return dialog
    }

    private fun setupButtons() {
        val positiveButton = dialogView?.findViewById<Button>(R.id.positive_button)
        positiveButton?.setText(R.string.authenticate)
        positiveButton?.setOnClickListener {
            activity?.let { a ->
                a.startActivityForResult(Intent(a, LoginActivity::class.java), 1)
            }
            dismiss()
        }

        val cancelButton = dialogView?.findViewById<Button>(R.id.cancel_button)
        // Choosing "later" only closes the dialog and stores nothing.
        cancelButton?.text = getString(R.string.later)
        cancelButton?.setOnClickListener { dismiss() }
    }
}
