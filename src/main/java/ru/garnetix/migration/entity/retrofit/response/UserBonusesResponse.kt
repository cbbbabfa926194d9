/*
 * Object response whose Data holds a nullable list of Bonuses read from the "list" key. Each entry
 * has a string id and name, a Bonus, a Currency, an optional Background and an image string. Every
 * field is nullable and defaults to null.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Bonus
import ru.garnetix.migration.entity.Currency

class UserBonusesResponse(error: ApiError, data: Data) :
    BaseObjectResponse<UserBonusesResponse.Data>(error, data) {

    class Data {
        @SerializedName("list")
        var bonuses: List<Bonuses>? = null
    }

    class Bonuses (
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("bonus")
        var bonus: Bonus? = null,
        @SerializedName("currency")
        var currency: Currency? = null,
        @SerializedName("background")
        var background: Background? = null,
        @SerializedName("image")
        var image: String? = null
    )

    /**
     * Holds a color string and an image string, each nullable, kept apart from the entry's own
     * "image" key.
     */
    class Background(
        @SerializedName("color")
        var color: String? = null,
        @SerializedName("image")
        var image: String? = null
    )

}
