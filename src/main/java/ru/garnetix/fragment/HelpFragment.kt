/*
 * Help screen with a single button that opens the user's email app on a new message to support,
 * and shows a toast if no app can handle it. The title is set in onResume, and the screen view is
 * logged when the view is inflated.
 */
package ru.garnetix.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.util.AnalyticsHelper

class HelpFragment : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        getContext().setCurrentTitle(Garnetix.getStr(R.string.help))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsHelper.sendView("Помощь", this)
        return inflater.inflate(R.layout.fragment_help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.send_email_button).setOnClickListener {
            // ACTION_VIEW with a mailto URI lets any installed mail client handle it; the subject
            // and body are left empty.
            val intentMail = Intent(Intent.ACTION_VIEW)
            val dataMail =
                Uri.parse("mailto:?subject=" + "" + "&body=" + "" + "&to=" + "support@mail.example")
            intentMail.data = dataMail
            // startActivity throws ActivityNotFoundException when nothing resolves the intent; it
            // is caught here so the screen shows a toast instead of crashing.
            try {
                startActivity(intentMail)
            } catch (e: ActivityNotFoundException) {
                Garnetix.showToast(Garnetix.getStr(R.string.no_email_apps_found))
            }
        }
    }

    companion object {

        /**
         * The arguments Bundle is empty, and this fragment reads nothing from it.
         */
        fun newInstance(): HelpFragment {
            val args = Bundle()
            val fragment = HelpFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
