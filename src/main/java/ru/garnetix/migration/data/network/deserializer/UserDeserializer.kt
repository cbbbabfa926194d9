package ru.garnetix.migration.data.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import ru.garnetix.migration.entity.User

class UserDeserializer : JsonDeserializer<User> {

    /**
     * The email comes either as an object {value, confirmed} or as a bare string (unconfirmed).
     * A user without an avatar may come with no icon, null or an empty array: all give an icon with
     * id 0, which the screens read as "show initials".
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): User {
        val jsonObject = json.asJsonObject
        val user = User()
        user.id = jsonObject.int("id")
        user.name = jsonObject.string("name")
        user.number = jsonObject.string("number")
        user.token = jsonObject.string("token")
        user.code = jsonObject.string("code") ?: ""
        val email = jsonObject.get("email")
        user.email = when {
            email == null || email.isJsonNull -> null
            email.isJsonObject -> User.Email(email.asJsonObject.string("value"), email.asJsonObject.int("confirmed"))
            email.isJsonPrimitive -> User.Email(email.asString, 0)
            else -> null
        }
        val icon = jsonObject.get("icon")
        user.icon = if (icon != null && icon.isJsonObject) {
            User.Icon(icon.asJsonObject.int("id"), icon.asJsonObject.string("link"))
        } else {
            User.Icon()
        }
        return user
    }

    private fun JsonObject.string(key: String): String? =
        get(key)?.takeIf { !it.isJsonNull }?.asString

    private fun JsonObject.int(key: String): Int =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull() ?: 0
}
