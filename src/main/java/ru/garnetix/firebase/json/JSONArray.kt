/*
 * Gives index-based reads over an org.json array, using the same isNull-then-try pattern as JSON,
 * and wraps nested arrays and objects again so reads stay lenient at every level. Fallbacks differ
 * by getter: getInt gives 0 and getString gives null. getBoolean and getFloat give null for a null
 * element, but false or 0f when the element can't be converted.
 */
package ru.garnetix.firebase.json

import org.json.JSONException

class JSONArray(private var array: org.json.JSONArray) {
    /**
     * Read once at construction; this class never changes the wrapped array, so size() keeps
     * matching its length.
     */
    private var length: Int = array.length()

    fun getInt(position: Int): Int {
        // In org.json an index past the end reads as null, so an out-of-range position also
        // returns 0 rather than throwing.
        if (array.isNull(position)) {
            return 0
        }
        try {
            return array.getInt(position)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return 0
    }

    fun getString(position: Int): String? {
        if (array.isNull(position)) {
            return null
        }
        try {
            val string = array.getString(position)
            // empty and literal "null" values are treated as missing
            if ("" == string || "null" == string) {
                return null
            }
            return string
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }

    fun getBoolean(position: Int): Boolean? {
        if (array.isNull(position)) {
            return null
        }
        try {
            return array.getBoolean(position)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return false
    }

    fun getFloat(position: Int): Float? {
        if (array.isNull(position)) {
            return null
        }
        try {
            return array.getDouble(position).toFloat()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return 0f
    }

    override fun toString(): String {
        return array.toString()
    }

    fun getArray(position: Int): JSONArray? {
        if (array.isNull(position)) {
            return null
        }
        try {
            return JSONArray(array.getJSONArray(position))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }

    fun getJSONObject(position: Int): JSON? {
        if (array.isNull(position)) {
            return null
        }
        try {
            return JSON(array.getJSONObject(position))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }

    fun size(): Int {
        return length
    }

}
