/*
 * Shows a block of text passed in through the arguments, used for the full description screen.
 * newInstance stores the string under "text", and onViewCreated puts it into the layout's
 * TextView. onResume reports the screen view and sets the title.
 */
package ru.garnetix.fragment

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

class TextFragment : BaseAppFragment() {

    companion object {
        @JvmStatic
        fun newInstance(description: String): TextFragment {
            val fragment = TextFragment()

            val args = Bundle()
            args.putString("text", description)
            fragment.arguments = args

            return fragment
        }
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen sends another view event and sets
        // the title again.
        AnalyticsHelper.sendView("Описание", this)
        getContext().setCurrentTitle(Garnetix.getStr(R.string.full_description))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        return inflater.inflate(R.layout.fragment_text, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the fragment was created without arguments, and the TextView then shows
        // nothing.
        val description = arguments?.getString("text")
        requireView().findViewById<TextView>(R.id.text).text = description
    }
}
