/*
 * Builds an Intent for dialog events: the type, then dialog_id and message from the nested "d"
 * object, and a mode chosen from the top-level "t" string.
 */
package ru.garnetix.firebase.message

import android.content.Intent
import ru.garnetix.firebase.Push
import ru.garnetix.firebase.json.JSON
import ru.garnetix.fragment.chat.DialogsFragment

class DialogPush(json: JSON, code: Int) : Push(json, code) {

    override fun createParams(json: JSON): Intent {
        val intent = Intent()

        val jsonObject = json.getJSONObject("d")
        intent.putExtra("type", type)
        intent.putExtra("dialog_id", jsonObject?.getInt("dialog"))
        intent.putExtra("message", jsonObject?.getInt("id"))
        // mode codes for dialog create / exit / change events
        if (json.getString("t") == "dialog_create")
            intent.putExtra("mode", DialogsFragment.CREATE_DIALOG)
        if (json.getString("t") == "dialog_exit")
            intent.putExtra("mode", DialogsFragment.EXIT_DIALOG)
        if (json.getString("t") == "dialog_change")
            intent.putExtra("mode", DialogsFragment.CHANGE_DIALOG)

        return intent
    }
}
