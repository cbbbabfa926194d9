/*
 * Turns push parameters into an activity result: a subclass builds the Intent from the JSON, and
 * send passes it with RESULT_OK and the given request code straight to an activity's or fragment's
 * onActivityResult.
 */
package ru.garnetix.firebase

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.firebase.json.JSON

abstract class Push(json: JSON, private val requestCode: Int) {
    val type: String?
    val params: Intent

    init {
        type = json.getString("t")
        // createParams runs inside the base constructor, so subclass properties are not yet
        // initialized when it is called.
        params = this.createParams(json)
    }

    protected abstract fun createParams(json: JSON): Intent

    fun send(activity: GarnetixActivity) {
        activity.onActivityResult(requestCode, Activity.RESULT_OK, params)
    }

    fun send(fragment: Fragment) {
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, params)
    }

    val arguments: Bundle?
        get() = params.extras
}
