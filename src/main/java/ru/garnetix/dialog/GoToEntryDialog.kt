/*
 * Shown after one or more entries are created or moved, this dialog offers to go to the entries
 * list, to close, or to add the entries to the device calendar. Arguments carry either a list
 * under "entries" or a single moved entry under "entry", plus a company, and onCreate copies them
 * into fields. The calendar path first ensures a stored account name, launching the account picker
 * if needed and continuing from onActivityResult. It then updates or adds calendar events, shows
 * EntryAddedToCalendarDialog and dismisses itself.
 */
package ru.garnetix.dialog

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.common.AccountPicker

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.databinding.DialogGotoEntryBinding
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAlertDialog
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Entry
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.CalendarHelper
import ru.garnetix.util.PermissionUtils

class GoToEntryDialog : BaseAlertDialog() {
    companion object {
        /**
         * These request codes tell the account-picker result apart from the two permission results
         * in the callbacks below.
         */
        private const val ACCOUNT_PICKER = 411
        private const val READ_CALENDAR = 409
        private const val WRITE_CALENDAR = 410

        /**
         * The "entries" key is always written, even for the default empty list, so
         * addEventToCalendar takes its loop branch and simply adds nothing.
         */
        fun newInstance(
            entries: ArrayList<Entry> = arrayListOf(),
            company: Company? = null
        ) = GoToEntryDialog().apply {
            val bundle = Bundle()
            bundle.putParcelableArrayList("entries", entries)
            bundle.putParcelable("beauty_shop", company)
            arguments = bundle
        }

        /**
         * This variant writes no "entries" key, and the non-null "entry" steers changeCalendar to
         * updating an existing event.
         */
        fun newInstance(
            entry: Entry,
            company: Company? = null
        ) = GoToEntryDialog().apply {
            val bundle = Bundle()
            bundle.putParcelable("entry", entry)
            bundle.putParcelable("beauty_shop", company)
            arguments = bundle
        }

    }

    /**
     * The ViewModel is created on first access rather than at construction, and it is exposed to
     * the base class through viewModel.
     */
    private val blankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }
    override val viewModel: BlankViewModel get() = blankViewModel

    /**
     * The binding is assigned in onCreateDialog, and setupDialogView reads it, so inflation must
     * come first.
     */
    lateinit var binding: DialogGotoEntryBinding
    var entries = arrayListOf<Entry>()
    var company: Company? = null
    var movedEntry : Entry? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key falls back to an empty list. A missing "entry" leaves movedEntry null,
        // which selects the add path.
        entries = arguments?.getParcelableArrayList("entries") ?: arrayListOf()
        company = arguments?.getParcelable("beauty_shop")
        movedEntry = arguments?.getParcelable("entry")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogGotoEntryBinding.inflate(LayoutInflater.from(context))
        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(R.layout.dialog_goto_entry, null)

        val builder = AlertDialog.Builder(activity)
            .setView(binding.root)

        setupDialogView()

        val dialog: AlertDialog = builder.create()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)

        return dialog
    }

    private fun setupDialogView() {
        binding.positiveButton.setOnClickListener {
            val activity = activity as GarnetixActivity?
            activity?.gotoEntries()
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            closeDialog()
        }
        binding.btnAddEventToCalendar.setOnClickListener {
            // TextUtils.isEmpty is true for both null and "", so either case opens the account
            // picker before any calendar write.
            if (TextUtils.isEmpty(Preferences.getInstance().accountName)) pickUserAccount()
            else changeCalendar()
        }
    }

    /**
     * Only the picker result is handled. A cancelled pick closes the dialog, and a null data
     * stores a null name, so the next calendar tap opens the picker again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            ACCOUNT_PICKER -> {
                if (resultCode == Activity.RESULT_OK) {
                    Preferences.getInstance().accountName = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
                    changeCalendar()
                } else dismiss()
            }
            else -> {}
        }
    }

    /**
     * Each permission code either re-enters changeCalendar, which rechecks both permissions, or
     * closes the dialog. Other codes are ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            WRITE_CALENDAR -> {
                if (!PermissionUtils.isGranted(context as AppCompatActivity, Manifest.permission.WRITE_CALENDAR))
                    changeCalendar()
                else dismiss()
            }
            READ_CALENDAR -> {
                if (!PermissionUtils.isGranted(context as AppCompatActivity, Manifest.permission.READ_CALENDAR))
                    changeCalendar()
                else dismiss()
            }
            else -> {}
        }
    }

    private fun changeCalendar() {
        // movedEntry is set only by the single-entry newInstance, so it decides between updating
        // one event and adding several.
        if (movedEntry != null) updateEventInCalendar()
        else addEventToCalendar()
    }

    private fun updateEventInCalendar() {
        // A false result leaves the dialog open until the permission callback re-enters
        // changeCalendar.
        if (!checkCalendarPermissions()) return
        if (movedEntry != null) {
            // The entry id identifies the event, and a null company gives an empty title. The
            // description lists service and worker, then the summed service costs as a Double and
            // the currency abbreviation. For example, costs 500 and 300 with abbreviation "RUB"
            // give "800.0 RUB".
            CalendarHelper.updateEvent(
                movedEntry!!.id,
                company?.name ?: "",
                "${movedEntry!!.serviceName}\n\n${movedEntry!!.workerName}\n${movedEntry!!.services.sumOf { it.cost.toDouble() }} ${company?.currency?.abbr}  ",
                movedEntry!!.millisStart, movedEntry!!.millisEnd
            )
            val dialog = EntryAddedToCalendarDialog()
            // The confirmation goes into the activity's fragment manager, so it stays up after
            // this dialog dismisses.
            dialog.show((context as AppCompatActivity).supportFragmentManager, "EntryAddedToCalendarDialog")
        }
        dismiss()
    }

    private fun addEventToCalendar() {
        if (!checkCalendarPermissions()) return
        // The check tests the key, not the list contents, so an empty "entries" list still shows
        // the confirmation without adding events.
        if (arguments?.containsKey("entries") == true) {
            for (entry in entries) {
                CalendarHelper.addEvent(
                    entry.id,
                    company?.name ?: "",
                    "${entry.serviceName}\n\n${entry.workerName}\n${entry.services.sumOf { it.cost.toDouble() }} ${company?.currency?.abbr}  ",
                    entry.millisStart, entry.millisEnd
                )
            }
            val dialog = EntryAddedToCalendarDialog()
            dialog.show((context as AppCompatActivity).supportFragmentManager, "EntryAddedToCalendarDialog")
        }
        dismiss()
    }

    // Requests a missing calendar permission; returns true only when both are granted.
    private fun checkCalendarPermissions(): Boolean {
        if (PermissionUtils.isGranted(context as AppCompatActivity, Manifest.permission.READ_CALENDAR)) {
            PermissionUtils.requestPermission(
                context as AppCompatActivity,
                READ_CALENDAR,
                Manifest.permission.READ_CALENDAR,
                Garnetix.getStr(R.string.calendar_permission)
            )
            return false
        }
        if (PermissionUtils.isGranted(context as AppCompatActivity, Manifest.permission.WRITE_CALENDAR)) {
            PermissionUtils.requestPermission(
                context as AppCompatActivity,
                WRITE_CALENDAR,
                Manifest.permission.WRITE_CALENDAR,
                Garnetix.getStr(R.string.calendar_permission)
            )
            return false
        }
        return true
    }

    private fun pickUserAccount() {
        // The chooser is limited to Google and Huawei account types, and the choice returns under
        // ACCOUNT_PICKER.
        val intent = AccountPicker.newChooseAccountIntent(
            AccountPicker.AccountChooserOptions.Builder()
                .setAllowableAccountsTypes(listOf("com.google", "com.huawei"))
                .build()
        )
        try {
            startActivityForResult(intent, ACCOUNT_PICKER)
        } catch (e: ActivityNotFoundException) {
            // If no activity can show the chooser, the calendar step is abandoned and the dialog
            // closes.
            dismiss()
        }
    }

    /**
     * Codes passed to closeDialog(code) have no effect in this dialog.
     */
    override fun closeDialog(code: Int) {}
}
