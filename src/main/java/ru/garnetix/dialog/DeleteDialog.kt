/*
 * Shows a yes/no delete confirmation whose header and message come from setHeader and setMessage,
 * which must be called before the dialog is created. Those texts and the request code are written
 * to the saved state and read back when the fragment is recreated. A yes tap reports RESULT_OK to
 * the parent fragment's onActivityResult, and either button closes the dialog.
 */
package ru.garnetix.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import ru.garnetix.R

/**
 * Hosting fragments receive the confirmation through onActivityResult, so this dialog must be
 * shown from a parent fragment's child fragment manager for the result to arrive.
 */
class DeleteDialog : DialogFragment(), View.OnClickListener {
    private var dialogView: View? = null
    private var header: String? = null
    private var message: String? = null
    /**
     * Zero means no custom code was set, so 0 cannot itself be delivered as a request code.
     */
    private var customCode: Int = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A recreated fragment loses the values passed through the setters, so the bundle written
        // in onSaveInstanceState replaces them here.
        if (savedInstanceState != null) {
            header = savedInstanceState.getString(KEY_HEADER)
            message = savedInstanceState.getString(KEY_MESSAGE)
            customCode = savedInstanceState.getInt(KEY_CUSTOM_CODE, 0)
        }
        val inflater = LayoutInflater.from(activity)
        dialogView = inflater?.inflate(R.layout.dialog_call, null)
        val builder = AlertDialog.Builder(activity)
            .setView(dialogView)

        (dialogView?.findViewById<View>(R.id.header) as TextView).setText(header)
        (dialogView?.findViewById<View>(ru.garnetix.R.id.message) as TextView).setText(message)

        // Must run after inflation, because the listeners are attached to views found in
        // dialogView.
        setupDialogButtons()

        val dialog: AlertDialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        // The rounded-corner resource set next replaces this background, so that resource is the
        // final window background.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
        return dialog
    }

    fun setCustomCode(code: Int) {
        customCode = code
    }

    private fun setupDialogButtons() {
        val mainButton = dialogView?.findViewById<View>(R.id.cancel_button)
        mainButton?.setOnClickListener(this)
        val okButton = dialogView?.findViewById<Button>(R.id.positive_button)
        okButton?.text = getString(R.string.yes)
        okButton?.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Cancel only closes the dialog and sends nothing to the parent.
        if (view.id == R.id.cancel_button) dismissAllowingStateLoss()
        if (view.id == R.id.positive_button) {
            val fragment = this.parentFragment
            // The request code is DELETE_RESULT unless a custom one was set. For example, after
            // setCustomCode(5) the parent gets onActivityResult(5, RESULT_OK, null), and with no
            // code set it gets 777. A missing parent fragment means no result is sent.
            fragment?.onActivityResult(if (customCode == 0) DELETE_RESULT else customCode, Activity.RESULT_OK, null)
            // Dismissing with state loss allowed avoids an exception when the tap lands after the
            // host has saved its state.
            dismissAllowingStateLoss()
        }
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setHeader(header: String?) {
        this.header = header
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_HEADER, header)
        outState.putString(KEY_MESSAGE, message)
        outState.putInt(KEY_CUSTOM_CODE, customCode)
    }

    companion object {
        const val DELETE_RESULT = 777
        private const val KEY_HEADER = "delete_dialog_header"
        private const val KEY_MESSAGE = "delete_dialog_message"
        private const val KEY_CUSTOM_CODE = "delete_dialog_custom_code"
    }
}
