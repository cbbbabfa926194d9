/*
 * A settings screen where three checkboxes act as a single choice of first day of the week:
 * Monday, Sunday or the locale default. The stored value is read from Preferences to pre-check one
 * box. Every checked-state change clears the other two boxes and writes the resulting choice back.
 */
package ru.garnetix.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.databinding.DialogChangeCalendarDayBinding
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.preferences.Preferences

class ChangeStartOfWeekDialog : BaseAppFragment(), CompoundButton.OnCheckedChangeListener {

    override val viewModel by
    lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    /**
     * Set in onCreateView; every access goes through safe calls.
     */
    private var binding: DialogChangeCalendarDayBinding? = null

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(R.string.start_day_of_week_dialog_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogChangeCalendarDayBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.cbMenuSunday?.setOnCheckedChangeListener(this)
        binding?.cbMenuMonday?.setOnCheckedChangeListener(this)
        binding?.cbLocalDefault?.setOnCheckedChangeListener(this)
        // Runs after the listeners are attached, so pre-checking a box fires onCheckedChanged and
        // writes the same value back to Preferences.
        restoreStatus()
        binding?.cbMenuMonday?.findViewById<View>(R.id.cb_menu_monday)
        binding?.cbMenuSunday?.findViewById<View>(R.id.cb_menu_sunday)
        binding?.cbLocalDefault?.findViewById<View>(R.id.cb_local_default)
    }

    private fun restoreStatus() {
        // A stored value other than 0, 1 or 2 leaves all three boxes unchecked.
        when (Preferences.getInstance().getCurrentStartDayOfWeek()) {
            MONDAY -> binding?.cbMenuMonday?.isChecked = true
            SUNDAY -> binding?.cbMenuSunday?.isChecked = true
            DEFAULT ->  binding?.cbLocalDefault?.isChecked = true
        }
    }

    /**
     * Unchecking another box from here re-enters this method for that box, and each pass saves the
     * current choice. Example: with Monday checked, tapping Sunday clears Monday. The nested call
     * for Monday already sees Sunday checked and saves 2, then this call saves 2 again. A box that
     * is already unchecked fires no nested call.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView == binding?.cbMenuMonday){
            if (buttonView.isChecked){
                binding?.cbMenuSunday?.isChecked = false
                binding?.cbLocalDefault?.isChecked = false
            }
        }

        if (buttonView == binding?.cbMenuSunday){
            if (buttonView.isChecked){
                binding?.cbMenuMonday?.isChecked = false
                binding?.cbLocalDefault?.isChecked = false
            }
        }
        if (buttonView == binding?.cbLocalDefault){
            if (buttonView.isChecked){
                binding?.cbMenuMonday?.isChecked = false
                binding?.cbMenuSunday?.isChecked = false
            }
        }
        // The first checked box in the order Monday, Sunday, default wins; when none is checked,
        // as after unchecking the only checked box, 0 is saved.
        val checkedDay = when {
            binding != null && binding?.cbMenuMonday != null && binding?.cbMenuMonday?.isChecked ?: false -> MONDAY
            binding != null && binding?.cbMenuSunday != null && binding?.cbMenuSunday?.isChecked ?: false -> SUNDAY
            binding != null && binding?.cbLocalDefault != null && binding?.cbLocalDefault?.isChecked ?: false -> DEFAULT
            else -> DEFAULT
        }
        Preferences.getInstance().setStartDayOfWeek(checkedDay)
    }

    companion object {
        // Start-of-week values as stored in Preferences
        private const val DEFAULT = 0
        private const val MONDAY = 1
        private const val SUNDAY = 2

        /**
         * The arguments Bundle is empty and nothing here reads it.
         */
        fun newInstance(): ChangeStartOfWeekDialog {
            val bundle = Bundle()
            val dialog = ChangeStartOfWeekDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
