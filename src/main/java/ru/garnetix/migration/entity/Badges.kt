package ru.garnetix.migration.entity

import com.google.gson.annotations.SerializedName

/**
 * Unread counters for the bottom navigation. "journal" counts new entry events (reset with the
 * "journal" controller); chat counts unread messages, which live under the More tab.
 */
class Badges(
    @SerializedName("chat")
    var chat: Int = 0,
    @SerializedName("journal")
    var journal: Int = 0
) {

    fun getEntries(): Int = journal

    fun getMore(): Int = chat
}
