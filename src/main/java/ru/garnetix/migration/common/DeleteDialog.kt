/*
 * Shows a confirmation dialog built from a custom layout, with a header, a message and yes and
 * cancel buttons. The text comes from fields set directly, otherwise from the arguments written by
 * newInstance, and from saved state after recreation. Confirming reports the result twice: once as
 * an onActivityResult call on the parent fragment with a request code, and once as a fragment
 * result on the activity's fragment manager under a signal key. Both the code and the key have
 * defaults. Either button dismisses the dialog while allowing state loss.
 */
package ru.garnetix.migration.common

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
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseDialog

class DeleteDialog : BaseDialog(), View.OnClickListener {

    var header: String? = null

    var message: String? = null

    /**
     * Request code sent to the parent fragment on confirmation. A value of 0 means DELETE_RESULT
     * (777) is sent instead.
     */
    var customCode = 0

    /**
     * Fragment-result key. An empty value means DELETE_SIGNAL is used. It is not written in
     * onSaveInstanceState and is read again from arguments in onCreate.
     */
    var customSignal = ""

    private var dialogView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Values assigned to the fields before creation take priority over arguments.
        if (header == null) {
            header = arguments?.getString("title")
        }

        if (message == null) {
            message = arguments?.getString("message")
        }

        // Unlike header and message, this field is always taken from arguments. A missing or null
        // signal gives the empty string.
        customSignal = arguments?.getString("DELETE") ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val inflater = LayoutInflater.from(activity)
        dialogView = inflater.inflate(R.layout.dialog_header_message, null)

        val builder =
            AlertDialog.Builder(activity).setView(dialogView)

        // Saved values are applied after the argument values from onCreate, so restored text takes
        // priority on recreation.
        savedInstanceState?.let {
            restore(it)
        }

        dialogView?.findViewById<TextView>(R.id.header)?.text = header
        dialogView?.findViewById<TextView>(R.id.message)?.text = message

        setupDialogButtons()

        return builder.create().also {
            it.setCanceledOnTouchOutside(true)
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("message", message)
        // The header is saved under "text", not "title", and restore reads the same key.
        outState.putString("text", header)
        outState.putInt("CODE", customCode)
    }

    /**
     * Missing keys give null text and code 0.
     */
    fun restore(savedState: Bundle) {
        message = savedState.getString("message")
        header = savedState.getString("text")
        customCode = savedState.getInt("CODE")
    }

    private fun setupDialogButtons() {
        dialogView?.findViewById<View>(R.id.cancel_button)?.setOnClickListener(this)

        val btn = dialogView?.findViewById<Button>(R.id.positive_button)
        btn?.text = getString(R.string.yes)
        btn?.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.cancel_button) {
            dismissAllowingStateLoss()
        }
        if (view.id == R.id.positive_button) {
            // For example, customCode 0 sends 777 with RESULT_OK and null data, while customCode 5
            // sends 5.
            parentFragment?.onActivityResult(
                if (customCode == 0) DELETE_RESULT else customCode, Activity.RESULT_OK, null
            )

            // Listeners registered on the activity's fragment manager for customSignal, or for
            // DELETE_SIGNAL when customSignal is empty, receive an empty bundle.
            requireActivity().supportFragmentManager.setFragmentResult(
                customSignal.ifEmpty { DELETE_SIGNAL }, Bundle()
            )

            dismissAllowingStateLoss()
        }
    }

    companion object {

        const val DELETE_RESULT = 777
        const val DELETE_SIGNAL = "DELETE_SIGNAL"

        /**
         * Title and signal may be null. A null signal becomes the empty string in onCreate, so
         * onClick falls back to DELETE_SIGNAL.
         */
        fun newInstance(title: String? = null, message: String, signal: String? = null): DeleteDialog {
            val fragmentArgs = Bundle()
            fragmentArgs.putString("title", title)
            fragmentArgs.putString("message", message)
            fragmentArgs.putString("DELETE", signal)

            val fragment = DeleteDialog()
            fragment.arguments = fragmentArgs

            return fragment
        }
    }
}
