/*
 * Wraps an org.json object so that reads never throw for missing, null or mistyped values. Each
 * getter first checks isNull, then reads from the wrapped object, and on JSONException prints the
 * stack trace and returns a fallback: 0, false, 0f or null. Nested objects and arrays come back
 * wrapped in this class and in the sibling JSONArray, so a whole payload can be walked with the
 * same lenient getters. The key names are read once, in the constructor.
 */
package ru.garnetix.firebase.json

import org.json.JSONException
import org.json.JSONObject

class JSON {

    private var jsonObject: JSONObject
    /**
     * Holds a snapshot of the top-level key names, filled by either constructor; keys() returns
     * this same list instance rather than a copy.
     */
    private var keys = ArrayList<String>()

    constructor(json: String?) {
        jsonObject = JSONObject(json ?: "")
        try {
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                keys.add(iterator.next())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    constructor(jsonObject: JSONObject) {
        this.jsonObject = jsonObject
        try {
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                keys.add(iterator.next())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    fun size(): Int {
        return jsonObject.length()
    }

    fun getInt(key: String): Int {
        // isNull is true both for an absent key and for an explicit JSON null, so {} and
        // {"n":null} both give 0.
        if (jsonObject.isNull(key)) {
            return 0
        }
        try {
            return jsonObject.getInt(key)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return 0
    }

    fun getLong(key: String): Long {
        if (jsonObject.isNull(key)) {
            return 0
        }
        try {
            return jsonObject.getLong(key)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return 0
    }

    fun getString(key: String): String? {
        if (jsonObject.isNull(key)) {
            return null
        }
        try {
            val string = jsonObject.getString(key)
            // empty and literal "null" values are treated as missing
            if (string == "" || string == "null") {
                return null
            }
            return string
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }

    fun contains(key: String): Boolean {
        // A key that is present but holds a JSON null counts as absent: {"k":null} gives false.
        return !jsonObject.isNull(key)
    }

    fun getBoolean(key: String): Boolean {
        if (jsonObject.isNull(key)) {
            return false
        }
        try {
            return jsonObject.getBoolean(key)
        } catch (e: JSONException) {
            // Falls back to reading numeric flags as booleans: 1 gives true, while 0 or 2 gives
            // false. A value that is neither a boolean nor an int also ends as false, through
            // getInt's own fallback.
            return getInt(key) == 1
        }

    }

    fun getFloat(key: String): Float {
        if (jsonObject.isNull(key)) {
            return 0.toFloat()
        }
        try {
            return jsonObject.getDouble(key).toFloat()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return 0.toFloat()
    }

    fun getArray(key: String): JSONArray? {
        if (jsonObject.isNull(key)) {
            return null
        }
        try {
            return JSONArray(jsonObject.getJSONArray(key))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }

    fun getJSONObject(key: String): JSON? {
        if (jsonObject.isNull(key)) {
            return null
        }
        try {
            return JSON(jsonObject.getJSONObject(key))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }

    fun keys(): ArrayList<String> {
        return keys
    }


}
