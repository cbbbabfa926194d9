/*
 * Shows DialogsFragment as the base screen, then reads its arguments in onViewCreated to decide
 * whether to open a chat on top. Mode CHAT_MODE opens a chat with the whole Bundle. Otherwise a
 * non-zero dialog_id opens a chat by id, and type "support" opens one with a copy of the Bundle.
 * onPause clears the Bundle, and activity results go to DialogsFragment.
 */
package ru.garnetix.fragment.wrapper

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.fragment.chat.DialogsFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment

class DialogsWrapper : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override fun onPause() {
        super.onPause()
        // Empties arguments in place, so a later onViewCreated reads mode as DIALOGS_MODE,
        // dialog_id as 0 and type as "", and starts no chat.
        arguments?.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is placed before any chat is started.
        replaceFragmentWithoutStack(DialogsFragment())
        // A missing mode defaults to DIALOGS_MODE, so only an explicit CHAT_MODE takes this
        // branch.
        if (arguments?.getInt("mode", DIALOGS_MODE) == CHAT_MODE)
            startChat(arguments)
        else {
            // dialog_id defaults to 0 when absent. For example, {dialog_id=5} opens chat 5, while
            // an empty Bundle opens nothing.
            if (arguments?.getInt("dialog_id") != 0 && arguments?.getString("type", "") != "support") openChatFromPush()

            // A support request is opened only here, even when it also carries a dialog_id, so a
            // single chat opens.
            if (arguments?.getString("type", "") == "support") startChat(Bundle(arguments))
        }
    }

    private fun startChat(args: Bundle?) {
        replaceFragment(ChatWrapper.newInstance(args))
    }

    /**
     * Builds a fresh Bundle holding only dialog_id, so keys such as mode or type do not reach the
     * chat.
     */
    private fun openChatFromPush() {
        val args = Bundle()
        args.putInt("dialog_id", arguments?.getInt("dialog_id") ?: 0)
        startChat(args)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        // Every result is passed unchanged to the DialogsFragment child through
        // sendResultToTarget.
        sendResultToTarget(DialogsFragment::class.java, requestCode, resultCode, result)
    }

    companion object {
        const val TAG = "DialogsWrapper"
        const val MESSAGE_PUSH_CODE = 888
        const val DIALOGS_MODE = 232
        const val CHAT_MODE = 323
        const val MESSAGE_REMOVE_CODE = 1212
        const val DIALOG_PUSH_CODE = 999
        const val WRITING = 123141
        const val NOTIFICATION = 3212313
        const val READ_MESSAGE_CODE = 131

        fun newInstance(arguments: Bundle?): DialogsWrapper {
            return DialogsWrapper().apply {
                // A null Bundle becomes an empty one, so the lookups in onViewCreated fall back to
                // their defaults.
                this.arguments = arguments ?: Bundle()
            }
        }
    }
}
