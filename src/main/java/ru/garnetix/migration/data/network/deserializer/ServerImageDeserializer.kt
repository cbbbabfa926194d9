/*
 * Builds a ServerImage from a two-element JSON array. The first element is a type string and the
 * second is a string that holds a JSON array of text fields. Fixed positions in that inner list
 * supply the id, the file name part of the link, and the extension, size and display name for
 * types other than "image".
 */
package ru.garnetix.migration.data.network.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import org.json.JSONArray

import ru.garnetix.migration.data.Api
import ru.garnetix.migration.entity.ServerImage

class ServerImageDeserializer : JsonDeserializer<ServerImage> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext?): ServerImage {
        val image = ServerImage()

        val asJsonArray = json.asJsonArray
        val type = asJsonArray.get(0).asString
        // The second element is text, not a nested array, so org.json parses it first and Gson
        // then reads it again as a list of strings.
        val info = Gson().fromJson<List<String>>(JSONArray(asJsonArray.get(1).asString).toString(), object : TypeToken<List<String>>() {

        }.type)

        // When the type is "image", the extension is always jpg, the size is 0.0 and the name is
        // empty, so positions 3, 5 and 6 are not read.
        val extension = if (type == "image") "jpg" else info[5]
        val size = if (type == "image") 0.0 else info[6].toDouble()
        val name = if (type == "image") "" else info[3]

        // For example, if info[2] is "ab12" and the extension is "png", the link is Api.file
        // followed by "ab12.png".
        val link = Api.file + info[2] + "." + extension

        image.id = info[1].toLong()
        image.link = link
        image.type = type
        image.extension = extension
        image.size = size
        image.name = name

        return image
    }
}
