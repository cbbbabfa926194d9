/*
 * Hosts ChatFragment in fragment_container and passes the wrapper's arguments Bundle to
 * ChatFragment.newInstance in onCreate. onPause then empties that same Bundle, so the wrapper's
 * own arguments are blank after its first pause.
 */
package ru.garnetix.fragment.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.fragment.chat.ChatFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment

class ChatWrapper : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override fun onPause() {
        super.onPause()
        // Clears the entries in place. The safe call is needed because newInstance leaves
        // arguments null when called without a Bundle.
        arguments?.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null here whenever newInstance was called with its default.
        replaceFragmentWithoutStack(ChatFragment.newInstance(arguments))
    }

    companion object {
        /**
         * Exposes newInstance as a static Java method; the null default applies only to Kotlin
         * callers, and Java must pass args.
         */
        @JvmStatic
        fun newInstance(args: Bundle? = null): ChatWrapper {
            return ChatWrapper().apply {
                arguments = args
            }
        }
    }
}
