/*
 * Builds an Intent with the inherited type and an entry_id, read as a Long from the top-level "r"
 * key (0 when absent).
 */
package ru.garnetix.firebase.message

import android.content.Intent
import ru.garnetix.firebase.Push
import ru.garnetix.firebase.json.JSON

class EntryPush(json: JSON, requestCode: Int) : Push(json, requestCode) {

    override fun createParams(json: JSON): Intent {
        val intent = Intent()
        intent.putExtra("entry_id", json.getLong("r"))
        intent.putExtra("type", type)
        return intent
    }
}
