/*
 * Lets Gson read a Boolean from either a JSON boolean or a number, where only 1 counts as true, so
 * 1 gives true while 0 or 2 give false.
 */
package ru.garnetix.migration.data.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

class BooleanDeserializer : JsonDeserializer<Boolean> {
	override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Boolean {
		try {
			return if ((json as JsonPrimitive).isBoolean) json.asBoolean else json.asInt == 1
		} catch (e: UnsupportedOperationException) {
			return json.asInt == 1
		}

	}
}
