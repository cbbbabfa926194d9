/*
 * Tracks which chat users are currently typing in one dialog and shows their names in the bound
 * TextView with a blinking animation. Each addTypingUser call arms a fresh per-user TypingTask on
 * a shared Timer. If no newer call comes within 4.1 seconds, that task drops the user on the main
 * thread. typingUser holds the current typists keyed by id, and tasksQueue holds their pending
 * timeouts. bindView must run first, since the label, the animation and the dialog id passed to
 * the TypeCallback all come from it.
 */
package ru.garnetix.util

import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import java.util.Timer
import java.util.TimerTask
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.TypeCallback
import ru.garnetix.migration.entity.ChatUser

class TypingFromManager {
    private var animation: Animation? = null

    private var callback: TypeCallback? = null

    private var dialogID = 0

    /**
     * When set, the label shows the typing message with an empty name list instead of the typists'
     * names.
     */
    private var emptyWriter = false

    private var typingView: TextView? = null

    private val tasksQueue = ArrayList<TypingTask>()

    private val typingUser = SparseArray<ChatUser>()

    private val timer by lazy { Timer() }

    fun bindView(textView: View, dialogId: Int) {
        typingView = textView as TextView
        dialogID = dialogId
        animation = AnimationUtils.loadAnimation(textView.context, R.anim.blink)
    }

    fun makeEmpty() {
        emptyWriter = true
    }

    /**
     * A user already present only has the timeout restarted, while a new one is stored and also
     * starts the blink. Either way the label is rebuilt.
     */
    fun addTypingUser(user: ChatUser) {
        if (typingUser.indexOfKey(user.id) >= 0) {
            updateTime(user)
        } else {
            typingUser.put(user.id, user)
            write(user)
        }
        updateTextLabel()
    }

    fun stop(user: ChatUser) {
        typingUser.remove(user.id)
        updateTextLabel()
        if (typingUser.size() == 0) {
            clearAnimation()
        }
    }

    private fun write(user: ChatUser) {
        typingView?.startAnimation(animation)
        updateTime(user)
    }

    fun setCallback(callBack: TypeCallback?) {
        callback = callBack
    }

    fun updateTextLabel() {
        var output = ""
        if (emptyWriter) {
            typingView?.text = Garnetix.getStr(R.string.typing_message, "").trim { it <= ' ' }
        } else {
            for (i in 0 until typingUser.size()) {
                // Names are joined with a trailing separator, then the last two characters are
                // cut, so Ann and Bob give "Ann, Bob, " and then "Ann, Bob".
                output = output + typingUser.valueAt(i).name + ", "
            }

            if (output.length > 0) {
                val names = output.substring(0, output.length - 2)
                typingView?.text = Garnetix.getStr(R.string.typing_message, names)
                typingView?.visibility = View.VISIBLE
            }
        }

        // With nobody typing, the view is hidden and onTypeEnd is sent, whichever branch ran
        // above.
        if (typingUser.size() == 0) {
            typingView?.visibility = View.INVISIBLE
            clearAnimation()
        }
    }

    private fun updateTime(user: ChatUser) {
        // Older tasks for this user stay on the timer, so they are flagged off and dropped from
        // the queue. Only the new 4100 ms task can still remove the user.
        for (task in tasksQueue) {
            if (task.user.id == user.id) {
                task.disable()
            }
        }
        tasksQueue.removeAll { it.user.id == user.id }

        val task = TypingTask(user)
        tasksQueue.add(task)
        timer.schedule(task, 4100L)
    }

    private fun clearAnimation() {
        typingView?.clearAnimation()
        callback?.onTypeEnd(dialogID)
    }

    /**
     * Unlike clearAnimation, this stops the blink without notifying the callback.
     */
    fun disableAnim() {
        if (typingView?.animation != null) {
            typingView?.clearAnimation()
        }
    }

    private inner class TypingTask(val user: ChatUser) : TimerTask() {
        private var enableAction = true

        fun disable() {
            enableAction = false
        }

        override fun run() {
            // Views may only be touched on the main thread, so the removal and refresh are posted
            // there from the timer thread.
            Handler(Looper.getMainLooper()).post {
                tasksQueue.remove(this@TypingTask)
                if (enableAction) {
                    typingUser.remove(user.id)
                    updateTextLabel()
                }
            }
        }
    }
}
