/*
 * Builds an Intent whose only extra is the inherited type; nothing else in the payload is read.
 */
package ru.garnetix.firebase.message

import android.content.Intent
import ru.garnetix.firebase.Push
import ru.garnetix.firebase.json.JSON

class BonusPush(json: JSON, requestCode: Int) : Push(json, requestCode) {

    override fun createParams(json: JSON): Intent {
        val intent = Intent()
        intent.putExtra("type", type)
        return intent
    }
}
