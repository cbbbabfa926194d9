package ru.garnetix.migration.util

import android.os.Handler
import android.os.Looper

import java.util.concurrent.CopyOnWriteArrayList

import ru.garnetix.migration.entity.Badges

/**
 * Holds the latest badge counts and tells the subscribed screens whenever they change. Changes
 * may come from background threads; the screens are called on the main thread.
 */
object BadgesHolder {

    interface BadgesCallback {
        fun onCountChanged(badges: Badges)
    }

    private val callbacks = CopyOnWriteArrayList<BadgesCallback>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The counts last received from the server; setting them notifies the subscribers.
     */
    var badgesData: Badges = Badges()
        set(value) {
            field = value
            notifyProjects()
        }

    /**
     * Same as reading badgesData; kept for the callers that use the getter form.
     */
    @JvmName("currentBadgesData")
    fun getBadgesData(): Badges = badgesData

    @JvmStatic
    fun getInstance(): BadgesHolder = this

    fun subscribeProject(callback: BadgesCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun unsubscribeProject(callback: BadgesCallback) {
        callbacks.remove(callback)
    }

    /**
     * Sets the number of unread chat messages.
     */
    fun updateBadgesChat(count: Int) {
        badgesData.chat = count
        notifyProjects()
    }

    /**
     * Clears the badge that the server has just reset for controller: "journal" for the entries
     * badge, "chat" for the messages badge.
     */
    fun reset(controller: String) {
        when (controller) {
            "journal" -> badgesData.journal = 0
            "chat" -> badgesData.chat = 0
            else -> return
        }
        notifyProjects()
    }

    private fun notifyProjects() {
        val badges = badgesData
        mainHandler.post {
            for (callback in callbacks) callback.onCountChanged(badges)
        }
    }
}
