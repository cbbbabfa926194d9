/*
 * Converts one company JSON object into a Company entity. Simple fields are copied directly, and
 * the nested image, currency, schedule, titles, address and master data are read by private
 * helpers. Every helper reads from the same JsonObject, and the helpers for address and master
 * data write into the Company being built. Company.init() is called only after all fields are set,
 * and a null JSON element gives back a null Company.
 */
package ru.garnetix.migration.data.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.entity.ClientInfo
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Icon
import ru.garnetix.migration.entity.Image
import ru.garnetix.migration.entity.Schedule

class CompanyDeserializer : JsonDeserializer<Company> {

    /**
     * The id and name fields are read without checks, so both must be present. Every other key is
     * optional and keeps the Company default when it is absent.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Company? {
        val jsonObject = json?.asJsonObject
        var company: Company? = null
        val categories = ArrayList<String>()

        if (jsonObject != null) {
            // Every later step fills in this instance, so it has to exist before any optional
            // field is read.
            company = Company(jsonObject.get("id").asInt, name = jsonObject.get("name").asString)

            if (jsonObject.get("lat") != null && !jsonObject.get("lat").isJsonNull) {
                company.lat = jsonObject.get("lat")?.asString
            }
            if (jsonObject.get("lng") != null && !jsonObject.get("lng").isJsonNull) {
                company.lng = jsonObject.get("lng")?.asString
            }
            // These blocks check only that the key exists, while the lat and lng blocks also skip
            // an explicit JSON null.
            if (jsonObject.get("icon") != null) {
                company.icon = jsonObject.get("icon")?.asString
            }
            if (jsonObject.get("distance") != null) {
                company.distance = jsonObject.get("distance")?.asInt ?: 0
            }
            if (jsonObject.get("background") != null) {
                // The background and client_info objects are re-serialized to text and parsed by
                // the shared Gson instance, not by the context passed in.
                company.background = RetrofitManager.gson.fromJson<Icon>(jsonObject.get("background")?.asJsonObject?.toString(), Icon::class.java)
            }
            if (jsonObject.get("client_info") != null) {
                company.clientInfo = RetrofitManager.gson.fromJson<ClientInfo>(jsonObject.get("client_info")?.asJsonObject?.toString(), ClientInfo::class.java)
            }
            if (jsonObject.get("description") != null) {
                company.description = jsonObject.get("description")?.asString
            }
            if (jsonObject.get("vip") != null) {
                // vip is compared as an integer, so only 1 makes it true, while vip_tariff is read
                // as a JSON boolean.
                company.vip = jsonObject.get("vip")?.asInt == 1
            }
            if (jsonObject.get("vip_tariff") != null) {
                company.vipTariff = jsonObject.get("vip_tariff")?.asBoolean == true
            }
            // This test also passes when the key is missing, since null != true, and award is then
            // set to null.
            if (jsonObject.get("award")?.isJsonNull != true) {
                company.award = jsonObject.get("award")?.asString
            }
            company.isFavorites = jsonObject.get("infav")?.asBoolean == true

            // falls back to "ratings" when "rating" is missing or zero
            company.rating = jsonObject.get("rating")?.asFloat ?: 0f
            // For example, "rating": 0 with "ratings": 4.5 ends with 4.5, and if both are missing
            // the result is 0.
            if (company.rating == 0f) {
                company.rating = jsonObject.get("ratings")?.asFloat ?: 0f
            }

            val backgrounds = ArrayList<String>()
            jsonObject.get("backgrounds")?.asJsonArray?.forEach { backgrounds.add(it.asString) }
            company.backgrounds = backgrounds

            company.images = readImages(jsonObject)
            company.currency = readCurrency(jsonObject)
            company.schedules = readSchedule(jsonObject)
            company.titles = readTitles(jsonObject)

            // A missing key also passes this test, because get returns null and not
            // JsonNull.INSTANCE, so warning becomes null.
            if (jsonObject.get("warning") != JsonNull.INSTANCE) {
                company.warning = jsonObject.get("warning")?.asString
            }

            jsonObject.get("categories")?.asJsonArray?.forEach {
                categories.add(it.asString)
            }

            jsonObject.get("phones")?.asJsonArray?.forEach {
                company.phones?.add(it.asString)
            }

            company.categories = categories

            // Both helpers change the company in place instead of returning a value.
            readAddress(jsonObject, company)
            readMaster(jsonObject, company)

            // This runs last, after the address and master fields have been assigned.
            company.init()
        }
        return company
    }

    /**
     * If image is a plain string, the same URL goes into both big and small. If it is an object, a
     * new Image is built from thumb and origin. If the key is absent, a default Image is returned.
     */
    private fun readImages(aJson: JsonObject): Image {
        var image = Image()

        if (aJson.get("image") == null) {
            return image
        }

        if (aJson.get("image")?.isJsonPrimitive == true) {
            image.big = aJson.get("image")?.asString
            image.small = aJson.get("image")?.asString
        } else {
            image = Image(
                thumb = aJson.get("image").asJsonObject.get("thumb")?.asString,
                origin = aJson.get("image").asJsonObject.get("origin")?.asString
            )
        }

        return image
    }

    /**
     * The value is parsed only when it is a JSON array of Schedule objects. Any other type, or a
     * missing key, gives an empty list.
     */
    private fun readSchedule(aJson: JsonObject): ArrayList<Schedule> {
        val schedule = ArrayList<Schedule>()

        if (aJson.get("schedule") == null) {
            return schedule
        }

        if (aJson.get("schedule")?.isJsonArray == true) {

            val scheduleJson = aJson.get("schedule")?.asJsonArray.toString()
            val listType = object : TypeToken<List<Schedule>>() {}.type

            val readSchedule: List<Schedule> = RetrofitManager.gson.fromJson(scheduleJson, listType)
            return readSchedule as ArrayList<Schedule>
        }

        return schedule
    }

    /**
     * Each of id, abbr and title may be missing inside the object and then stays null.
     */
    private fun readCurrency(aJson: JsonObject): Currency? {
        if (aJson.get("currency") != null) {
            return Currency(
                id = aJson.get("currency").asJsonObject.get("id")?.asString,
                abbr = aJson.get("currency").asJsonObject.get("abbr")?.asString,
                title = aJson.get("currency").asJsonObject.get("title")?.asString
            )
        }

        return null
    }

    /**
     * Each singular and plural label is optional inside the titles object.
     */
    private fun readTitles(aJson: JsonObject): Company.Titles? {
        if (aJson.get("titles") != null) {
            return Company.Titles(
                service = aJson.get("titles").asJsonObject.get("service")?.asString,
                services = aJson.get("titles").asJsonObject.get("services")?.asString,
                resource = aJson.get("titles").asJsonObject.get("resource")?.asString,
                resources = aJson.get("titles").asJsonObject.get("resources")?.asString,
                group = aJson.get("titles").asJsonObject.get("group")?.asString,
                groups = aJson.get("titles").asJsonObject.get("groups")?.asString
            )
        }
        return null
    }

    /**
     * Later keys override earlier ones. For example, isMaster true with is_freelancer false and no
     * master_id gives false, and any master_id forces true.
     */
    private fun readMaster(aJson: JsonObject, company: Company) {
        var master = aJson.get("isMaster")?.asBoolean == true
        if (aJson.get("is_freelancer") != null) {
            master = aJson.get("is_freelancer")?.asBoolean == true
        }

        if (aJson.get("master_id") != null) {
            company.workerID = aJson.get("master_id")?.asInt ?: 0
            master = true
        }

        company.isMaster = master
    }

    /**
     * address is written after house into the same field, so when both are present address wins.
     */
    private fun readAddress(aJson: JsonObject, company: Company) {
        if (aJson.get("street") != null) {
            company.street = aJson.get("street")?.asString
        }

        if (aJson.get("house") != null && !aJson.get("house").isJsonNull) {
            company.house = aJson.get("house")?.asString
        }

        if (aJson.get("address") != null) {
            company.house = aJson.get("address")?.asString
        }
    }
}
