/*
 * Prompts the user to update the app, in a critical or an ordinary form chosen by the boolean
 * "critical" argument. onCreateDialog stores that flag in a field before setupDialogView runs,
 * because setupDialogView hides the cancel button for critical updates. Download opens the store
 * page for this package through a market URI, and Cancel dismisses the dialog.
 */
package ru.garnetix.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import ru.garnetix.R
import ru.garnetix.preferences.Preferences

class UpdateDialog : DialogFragment(), View.OnClickListener {

    /**
     * Inflated in onCreateDialog and read with !! afterwards, so setupDialogView and clicks depend
     * on onCreateDialog having run first.
     */
    private var dialogView: View? = null
    private var critical = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null, false)
        val header: TextView = dialogView!!.findViewById(R.id.header)
        val message: TextView = dialogView!!.findViewById(ru.garnetix.R.id.message)
        val dialogBuilder = AlertDialog.Builder(requireActivity()).setView(dialogView)
        // requireArguments throws if no arguments were set; a missing key reads as false, which
        // gives the ordinary update dialog.
        critical = requireArguments().getBoolean("critical")
        header.setText(if (critical) R.string.critical_update_app else R.string.app_updating)
        message.setText(if (critical) R.string.new_critical_update else R.string.new_version_message)
        val dialog = dialogBuilder.create()
        // A critical update cannot be cancelled with the back press; only an ordinary one records
        // in Preferences that the update dialog was shown.
        isCancelable = !critical
        if (!critical) {
            Preferences.getInstance().setUpdateDialogShow(true)
        }
        dialog.setCanceledOnTouchOutside(!critical)
        setupDialogView()
        return dialogBuilder.create().apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
        }
    }

    private fun setupDialogView() {
        dialogView!!.findViewById<View>(R.id.download_button).setOnClickListener(this)
        if (critical) {
            dialogView!!.findViewById<View>(R.id.cancel_button).visibility = View.GONE
        }
        dialogView!!.findViewById<View>(R.id.cancel_button).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.download_button) {
            // Download does not dismiss the dialog, so a critical prompt is still showing when the
            // user comes back.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "market://details?id=" + requireActivity().packageName
                    )
                )
            )
        }
        if (v.id == R.id.cancel_button) {
            dismissAllowingStateLoss()
        }
    }
}
