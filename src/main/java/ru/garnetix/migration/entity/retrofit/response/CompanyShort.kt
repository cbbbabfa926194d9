/*
 * Holds the reduced company view, built either by Gson from JSON or from a full Company through
 * the secondary constructor. vipStatus and getCategoriesString derive display values from the
 * stored fields.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.Garnetix
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Image

class CompanyShort(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("image")
        val image: Image? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("categories")
        var categories: ArrayList<String>? = null,
        @SerializedName("vip_tariff")
        var vipTariff: Boolean = false,
        @SerializedName("award")
        var award: String? = null
) {

    /**
     * Copies id, images, companyName, categories, vipTariff and award from Company, in the primary
     * constructor's parameter order.
     */
    constructor(company: Company) : this(
            company.id,
            company.images,
            company.companyName,
            company.categories,
            company.vipTariff,
            company.award
    )

    /**
     * The VIP badge is hidden whenever Garnetix.isBrand() is true, whatever vipTariff says.
     */
    val vipStatus: Boolean
        get() = vipTariff && !Garnetix.isBrand()

    fun getCategoriesString(): String {
        // Strips the brackets from the list's toString, so ["Spa", "Gym"] gives "Spa, Gym". A null
        // list gives the text "null", and any brackets inside a category name are removed as well.
        return categories.toString().replace("[", "").replace("]", "")
    }
}
