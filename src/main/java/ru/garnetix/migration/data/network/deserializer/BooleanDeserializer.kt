package ru.garnetix.migration.data.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

class BooleanDeserializer : JsonDeserializer<Boolean> {
	override fun deserialize(arg0: JsonElement, arg1: Type, arg2: JsonDeserializationContext): Boolean {
		try {
			// JSON booleans are read directly; any other primitive is true only when it reads as
			// the integer 1.
			return if ((arg0 as JsonPrimitive).isBoolean) (arg0 as JsonPrimitive).asBoolean else (arg0 as JsonPrimitive).asInt == 1
		} catch (e: UnsupportedOperationException) {
			return arg0.asInt == 1
		}

	}
}
