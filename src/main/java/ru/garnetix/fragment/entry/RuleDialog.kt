/*
 * Dialog that shows an entry's confirmation text and lets the user cancel or move the appointment,
 * depending on a mode flag. newInstance packs the entry, the flag and the text into arguments, and
 * onViewCreated reads them back to label, show or hide the action button. Pressing that button
 * reports the choice to the host through sendSignal together with the entry, while the other
 * button only closes the dialog.
 */
package ru.garnetix.fragment.entry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseBottomDialog
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.entity.Entry

class RuleDialog : BaseBottomDialog() {

    companion object {
        /**
         * cancel set to true selects the cancel wording and the "cancel" signal; false selects
         * move for both.
         */
        fun newInstance(cancel: Boolean, entry: Entry): BaseBottomDialog {
            val args = Bundle()
            args.putParcelable("entry", entry)
            args.putBoolean("mode", cancel)
            args.putString("message", entry.confirmationText)

            return RuleDialog().apply { arguments = args }
        }
    }

    override var isToolbar = false
    override val title = ""

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_rules_cancel, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isTransparent = true
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Stays null when no arguments were set, which the checks below treat the same as false.
        val rule = arguments?.getBoolean("mode")

        requireView().findViewById<TextView>(R.id.btnChangeAppointment).text =
            Garnetix.getStr(if (rule == true) R.string.cancel_appointment else R.string.move_appointment)

        requireView().findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            closeDialog()
        }

        // Visibility depends only on the entry's showCancel, not on the mode, so the button can be
        // hidden even in cancel mode.
        requireView().findViewById<TextView>(R.id.btnChangeAppointment).visibility =
            if (arguments?.getParcelableExtra("entry", Entry::class.java)?.showCancel == true
            ) View.VISIBLE else View.GONE

        requireView().findViewById<TextView>(R.id.tvMessage).text = arguments?.getString("message")

        requireView().findViewById<TextView>(R.id.btnChangeAppointment)
            .setOnClickListener {
                // The signal name carries the chosen action, and the entry from arguments goes
                // along under the same "entry" key it was stored with.
                val answer = if (rule == true) "cancel" else "move"
                val data = Bundle().apply {
                    putParcelable("entry", arguments?.getParcelableExtra("entry", Entry::class.java))
                }
                sendSignal(answer, data)
            }
    }

    /**
     * The code is ignored; every close request goes through the plain closeDialog.
     */
    override fun closeDialog(code: Int) {
        closeDialog()
    }
}
