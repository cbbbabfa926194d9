/*
 * Dialog that copies an Entry, passed in the arguments under "entry", into the device calendar.
 * Pressing OK first checks that Preferences holds an account name, and opens the Google account
 * picker when it is empty. Once a name is picked it is saved and addEventToCalendar runs. That
 * method does nothing while checkCalendarPermissions returns false; that check issues permission
 * requests whose results come back through onRequestPermissionsResult and call it again. When it
 * goes ahead it builds an event from the entry, shows EntryAddedToCalendarDialog and dismisses
 * itself.
 */
package ru.garnetix.dialog

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.DialogFragment

import com.google.android.gms.common.AccountPicker

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.migration.entity.Entry
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.CalendarHelper
import ru.garnetix.util.PermissionUtils

class AddEntryToCalendarDialog : DialogFragment() {

    /**
     * Returns the host activity cast to BaseActivity; the cast throws if the fragment is detached
     * or hosted elsewhere.
     */
    override fun getContext(): BaseActivity { return activity as BaseActivity }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_add_entry_to_calendar, null)
        val builder = AlertDialog.Builder(activity).setView(view)

        setListeners(view)

        val dialog: Dialog = builder.create()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
        return dialog
    }

    private fun setListeners(view: View) {
        view.findViewById<View>(R.id.ok).setOnClickListener {
            // TextUtils.isEmpty treats null and "" alike, so either one routes through the account
            // picker before any event is written.
            if (TextUtils.isEmpty(Preferences.getInstance().accountName)) {
                pickUserAccount()
            } else {
                addEventToCalendar()
            }
        }

        view.findViewById<View>(net.garnetix.fabio.R.id.cancel_button).setOnClickListener { dismiss() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ACCOUNT_PICKER) {
            if (resultCode == Activity.RESULT_OK) {
                // data!! throws if the picker reports success without an intent; the saved name is
                // what later OK clicks check, so the picker is skipped after this.
                Preferences.getInstance().accountName = data!!.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
                addEventToCalendar()
            } else {
                dismiss()
            }
        }
    }

    /**
     * The two request codes are checked on their own; both branches that don't dismiss call
     * addEventToCalendar, which runs checkCalendarPermissions again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == WRITE_CALENDAR) {
            if (PermissionUtils.isGranted(getContext(), Manifest.permission.WRITE_CALENDAR)) {
                dismiss()
            } else {
                addEventToCalendar()
            }
        }
        if (requestCode == READ_CALENDAR) {
            if (PermissionUtils.isGranted(getContext(), Manifest.permission.READ_CALENDAR)) {
                dismiss()
            } else {
                addEventToCalendar()
            }
        }
    }


    private fun addEventToCalendar() {
        if (checkCalendarPermissions()) {
            if (context == null || arguments == null) {
                dismiss()
                return
            }
            // The entry is optional; without it, or with a null parcel, the dialog just dismisses
            // and no confirmation is shown.
            if (arguments != null && requireArguments().containsKey("entry")) {
                val entry: Entry? = arguments?.getParcelable("entry")
                if (entry != null) {
                    val companyName = entry.company?.companyName
                    if (companyName != null) {
                        val idEntry = entry.id
                        val serviceName = entry.serviceName
                        val workerName = entry.workerName
                        // Price is the sum of every service cost, e.g. services of 500.0 and 250.0
                        // give 750.0, printed before the currency abbreviation.
                        var price = 0.0
                        for (service in entry.services) {
                            price += service.cost
                        }
                        val currency = entry.company?.currency?.abbr
                        // The description is service name, a blank line, worker name, then price
                        // and currency; the !! on id and both times throw if any is missing.
                        CalendarHelper.addEvent(idEntry!!, companyName, "$serviceName\n\n$workerName\n$price $currency", entry.millisStart!!, entry.millisEnd!!)
                    }
                    // The confirmation is shown even when companyName was null and no event was
                    // added.
                    val entryAddedToCalendarDialog = EntryAddedToCalendarDialog()
                    // Shown on the activity's fragment manager because this dialog dismisses right
                    // after.
                    context?.let { entryAddedToCalendarDialog.show(it.supportFragmentManager, "EntryAddedToCalendarDialog") }
                }
            }
            dismiss()
        }
    }

    /**
     * Returns true only when neither check issues a request; each check that fires sends
     * requestPermission with its own code and returns false, so one call makes at most one
     * request.
     */
    private fun checkCalendarPermissions(): Boolean {
        if (PermissionUtils.isGranted(getContext(), Manifest.permission.READ_CALENDAR)) {
            PermissionUtils.requestPermission(getContext(), READ_CALENDAR, Manifest.permission.READ_CALENDAR, Garnetix.getStr(R.string.calendar_permission))
            return false
        }
        if (PermissionUtils.isGranted(getContext(), Manifest.permission.WRITE_CALENDAR)) {
            PermissionUtils.requestPermission(getContext(), WRITE_CALENDAR, Manifest.permission.WRITE_CALENDAR, Garnetix.getStr(R.string.calendar_permission))
            return false
        }
        return true
    }


    private fun pickUserAccount() {
        // Limits the picker to Google accounts.
        val accountType: String = "com.google"

        val intent = AccountPicker.newChooseAccountIntent(
            AccountPicker.AccountChooserOptions.Builder()
            .setAllowableAccountsTypes(listOf(accountType))
            .build())
        startActivityForResult(intent, ACCOUNT_PICKER)
    }

    companion object {
        /**
         * These codes tell results apart in onActivityResult and onRequestPermissionsResult.
         */
        private const val READ_CALENDAR = 409
        private const val WRITE_CALENDAR = 410
        private const val ACCOUNT_PICKER = 411
    }
}
