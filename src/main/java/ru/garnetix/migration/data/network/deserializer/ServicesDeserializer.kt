package ru.garnetix.migration.data.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.retrofit.response.ServicesResponse

class ServicesDeserializer : JsonDeserializer<ServicesResponse.Data> {

    /**
     * The categories come either as an array or as an object keyed by category id; both give the
     * list in the order sent. A missing or null currency stays null.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ServicesResponse.Data {
        val data = ServicesResponse.Data()
        val jsonObject = json.asJsonObject
        val categories = jsonObject.get("categories")
        val items = when {
            categories == null || categories.isJsonNull -> emptyList()
            categories.isJsonArray -> categories.asJsonArray.toList()
            else -> categories.asJsonObject.entrySet().map { it.value }
        }
        items.forEach { data.categories.add(RetrofitManager.gson.fromJson(it, Category::class.java)) }
        val currency = jsonObject.get("currency")
        if (currency != null && currency.isJsonObject) {
            data.currency = RetrofitManager.gson.fromJson(currency, Currency::class.java)
        }
        return data
    }
}
