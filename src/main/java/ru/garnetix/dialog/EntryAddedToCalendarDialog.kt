/*
 * Confirms that entries were written to the device calendar and offers two buttons. Close
 * dismisses the dialog. Open launches the calendar app at the current moment and then dismisses.
 */
package ru.garnetix.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentUris
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.DialogFragment

import ru.garnetix.R

class EntryAddedToCalendarDialog: DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(R.layout.dialog_entry_added_to_calendar, null)

        val builder = AlertDialog.Builder(activity)
            .setView(dialogView)

        setupDialogView(dialogView)

        val dialog: AlertDialog = builder.create()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // The window exists once create() has returned, so the non-null assertion holds at this
        // point.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)

        return dialog
    }

    private fun setupDialogView(dialogView: View) {
        val btnClose = dialogView.findViewById<View>(net.garnetix.fabio.R.id.btnClose)
        btnClose.setOnClickListener {
            dismiss()
        }

        val btnOpen = dialogView.findViewById<View>(R.id.btnOpen)
        btnOpen.setOnClickListener {
            // Builds the CalendarContract time URI, CONTENT_URI plus "time" plus the current epoch
            // milliseconds. Calendar apps use that URI to open their view on that instant.
            val builder = CalendarContract.CONTENT_URI.buildUpon()
            builder.appendPath("time")
            ContentUris.appendId(builder, System.currentTimeMillis())
            val intent = Intent(Intent.ACTION_VIEW)
                .setData(builder.build())
            startActivity(intent)
            // Dismissing after startActivity removes the confirmation once the calendar app is on
            // screen.
            dismiss()
        }
    }

}
