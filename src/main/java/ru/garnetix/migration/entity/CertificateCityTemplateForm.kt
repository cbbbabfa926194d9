package ru.garnetix.migration.entity

import com.google.gson.annotations.SerializedName

/**
 * A gift certificate offered in the city catalog: the company that sells it and its template.
 */
class CertificateCityTemplateForm(
    @SerializedName("template_id")
    var templateId: Int = 0,
    @SerializedName("company")
    var company: Company? = null,
    @SerializedName("background")
    var backgroundCityTemplate: String? = null,
    @SerializedName("price_string")
    var price: String? = null,
    @SerializedName("discount_percent")
    var discountPercent: Double = 0.0
) {

    val uiPrice: String
        get() = price ?: ""

    /**
     * The percent is truncated, as on the template cards: 12.7 shows as "12%".
     */
    val uiDiscount: String
        get() = "${discountPercent.toInt()}%"
}
