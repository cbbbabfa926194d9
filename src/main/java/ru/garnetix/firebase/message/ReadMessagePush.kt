/*
 * Builds an Intent for read receipts: the ids in "d"."msg" become the messages_id list, next to
 * type, dialog_id and reader from "d".
 */
package ru.garnetix.firebase.message

import android.content.Intent
import ru.garnetix.firebase.Push
import ru.garnetix.firebase.json.JSON

class ReadMessagePush(json: JSON, requestCode: Int) : Push(json, requestCode) {

    override fun createParams(json: JSON): Intent {
        val intent = Intent()
        val jsonObject = json.getJSONObject("d")
        val array = jsonObject?.getArray("msg")
        val list = ArrayList<Int>()
        // A missing "d" or "msg" yields an empty list, and null elements become 0, so [5, null, 7]
        // gives [5, 0, 7].
        for (i in 0 until (array?.size() ?: 0))
            list.add(array?.getInt(i) ?: 0)
        intent.putExtra("type", type)
        intent.putIntegerArrayListExtra("messages_id", list)
        intent.putExtra("dialog_id", jsonObject?.getInt("dialog"))
        intent.putExtra("reader", jsonObject?.getInt("reader"))
        return intent
    }
}
