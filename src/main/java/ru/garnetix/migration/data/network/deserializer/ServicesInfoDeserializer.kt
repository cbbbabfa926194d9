/*
 * Reads a worker's services info, which the server sends either as a full list of services or as
 * just a number. A JSON array is parsed into services through the shared Gson instance, and a
 * primitive becomes serviceCount.
 */
package ru.garnetix.migration.data.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.entity.Service
import ru.garnetix.migration.entity.Worker

class ServicesInfoDeserializer : JsonDeserializer<Worker.ServicesInfo> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Worker.ServicesInfo {
        val info = Worker.ServicesInfo()

        try {
            // A JSON object or null matches neither branch and returns an empty ServicesInfo.
            if (json != null && json.isJsonArray) {
                val serviceJson = json.toString()
                val listType = object : TypeToken<List<Service>>() {
                }.type

                val readServices: List<Service> = RetrofitManager.gson.fromJson(serviceJson, listType)
                info.services = readServices as ArrayList<Service>
            } else if (json?.isJsonPrimitive == true) {
                info.serviceCount = json.asInt
            }

            return info
        } catch (e: UnsupportedOperationException) {
            return Worker.ServicesInfo()
        }
    }
}
