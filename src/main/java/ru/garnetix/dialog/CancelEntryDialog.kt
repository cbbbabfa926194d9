/*
 * Builds a two-button confirmation whose header and message come from setHeader and setMessage.
 * onCreateDialog copies both into the views once, so they must be set before the dialog is
 * created.
 */
package ru.garnetix.dialog

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ru.garnetix.R
import ru.garnetix.fragment.entry.AbsEntries

/**
 * Reuses the dialog_call layout with its own header, message and OK label. Confirming reports
 * request code AbsEntries.DELETE_CODE with RESULT_OK and no data to the parent fragment.
 */
class CancelEntryDialog : DialogFragment(), View.OnClickListener {

    private var header: String? = null
    private var message: String? = null
    private var dialogView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_call, null)
        val builder = AlertDialog.Builder(activity as Context).setView(dialogView)
        dialogView?.findViewById<TextView>(R.id.header)?.text = header
        dialogView?.findViewById<TextView>(ru.garnetix.R.id.message)?.text = message
        setupDialogButtons()
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Replaces the transparent background set on the line above.
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
        return dialog

    }

    private fun setupDialogButtons() {
        dialogView?.findViewById<View>(R.id.cancel_button)?.setOnClickListener(this)
        // The positive button's label is overwritten with the ok string; the cancel button keeps
        // the label from the layout.
        val okButton = dialogView?.findViewById<Button>(R.id.positive_button)
        okButton?.text = getString(R.string.ok)
        okButton?.setOnClickListener(this)
    }

    /**
     * A null message leaves the message TextView empty.
     */
    fun setMessage(message: String?){
        this.message = message
    }
    fun setHeader(header: String?){
        this.header = header
    }

    /**
     * Every click dismisses the dialog; only the positive button first reports to the parent
     * fragment, and without a parent fragment nothing is reported.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.positive_button -> {
                parentFragment?.onActivityResult(AbsEntries.DELETE_CODE, RESULT_OK, null)
            }
        }
        dismiss()
    }
}
