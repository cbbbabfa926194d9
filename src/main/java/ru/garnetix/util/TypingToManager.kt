/*
 * Tells the server through apiChatWriting that the local user is typing in a dialog, limited to
 * one request per five-second window. The first text change after binding or after send() fires a
 * request at once. Each reply without error schedules a fresh TypingTask that marks the window
 * over, and only after that can a change with non-empty text fire again.
 */
package ru.garnetix.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import io.reactivex.functions.Consumer
import java.util.Timer
import java.util.TimerTask
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.entity.retrofit.response.ErrorResponse

class TypingToManager(val viewModel: BlankViewModel) {
    private var dialogID = 0

    private var started = false

    /**
     * Starts as a task that is never scheduled, so its isComplete stays false and only the started
     * flag allows the first request.
     */
    private var task: TypingTask

    private val timer by lazy { Timer() }

    init {
        task = TypingTask()
    }

    private inner class TypingTask : TimerTask() {
        var isComplete: Boolean = false

        override fun run() {
            isComplete = true
        }
    }

    fun bindView(textView: View?, dialogID: Int) {
        if (textView == null) {
            return
        }

        this.dialogID = dialogID
        (textView as EditText).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(seq: CharSequence, start: Int, before: Int, count: Int) {
                if (!started || (seq.length != 0 && task.isComplete)) {
                    started = true
                    executeQuery()
                }
            }

            override fun beforeTextChanged(seq: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
    }

    /**
     * Cancels the pending window and clears started, so the next keystroke reports typing
     * immediately.
     */
    fun send() {
        task.cancel()
        started = false
    }

    private fun executeQuery() {
        // Only a reply without error opens a new window; otherwise task stays as it was and its
        // flag decides the next trigger.
        viewModel.executeQuery(viewModel.repository.apiChatWriting(dialogID), Consumer<ErrorResponse> { response ->
            if (!response.isError) {
                task = TypingTask()
                timer.schedule(task, 5000L)
            }
        }, Consumer { })
    }
}
