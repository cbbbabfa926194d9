/*
 * Builds an Intent with the type plus dialog_id and message from the nested "d" object; a missing
 * "d" puts both ids as null.
 */
package ru.garnetix.firebase.message

import android.content.Intent
import ru.garnetix.firebase.Push
import ru.garnetix.firebase.json.JSON

class MessagePush(json: JSON, code: Int) : Push(json, code) {

    override fun createParams(json: JSON): Intent {
        val intent = Intent()

        val jsonObject = json.getJSONObject("d")
        intent.putExtra("type", type)
        intent.putExtra("dialog_id", jsonObject?.getInt("dialog"))
        intent.putExtra("message", jsonObject?.getInt("id"))
        return intent
    }
}
