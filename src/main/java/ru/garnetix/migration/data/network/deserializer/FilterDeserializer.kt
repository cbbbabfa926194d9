/*
 * Builds a Filter by turning the districts, metro and categories JSON objects into FilterItem
 * lists. Each object maps a key to a string, and every entry becomes one unselected item.
 */
package ru.garnetix.migration.data.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import ru.garnetix.migration.entity.Filter
import ru.garnetix.migration.module.navigation.catalog.filter.FilterItem

class FilterDeserializer : JsonDeserializer<Filter> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Filter {
        val filter = Filter()
        val jsonObject = json.asJsonObject

        filter.districts.items = readArrayFromObject(jsonObject.get("districts"))
        filter.metros.items = readArrayFromObject(jsonObject.get("metro"))
        // The JSON key "metro" fills metros, while the other two lists use keys with the same
        // names.
        filter.categories.items = readArrayFromObject(jsonObject.get("categories"))

        return filter
    }

    /**
     * For example, {"5":"Center"} gives FilterItem("5", "Center", false). A JSON null, an array or
     * a missing element gives an empty list.
     */
    private fun readArrayFromObject(jsonElement: JsonElement?): ArrayList<FilterItem> {
        val items = ArrayList<FilterItem>()

        if (jsonElement?.isJsonNull == true || jsonElement?.isJsonArray == true) {
            return items
        }

        val jsonObject = jsonElement?.asJsonObject

        jsonObject?.keySet()?.forEach {
            items.add(
                FilterItem(it, jsonObject.get(it).asString, false)
            )
        }

        return items
    }
}
