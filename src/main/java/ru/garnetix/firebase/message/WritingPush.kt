/*
 * Builds an Intent for a typing event. beauty_shop comes from the top-level "p" string and is null
 * when that string is absent, empty or the text "null"; dialog_id and user come from "d".
 */
package ru.garnetix.firebase.message

import android.content.Intent
import ru.garnetix.firebase.Push
import ru.garnetix.firebase.json.JSON

class WritingPush(json: JSON, code: Int) : Push(json, code) {

    override fun createParams(json: JSON): Intent {
        val intent = Intent()
        intent.putExtra("type", type)
        intent.putExtra("beauty_shop", json.getString("p"))
        val jsonObject = json.getJSONObject("d")
        intent.putExtra("dialog_id", jsonObject?.getInt("dialog"))
        intent.putExtra("user", jsonObject?.getInt("user"))
        return intent
    }
}
