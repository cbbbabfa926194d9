/*
 * Builds a string map of parameters for a payment link from an email, a background, a price and
 * template and company ids.
 */
package ru.garnetix.migration.entity.retrofit.request

class UrlPaymentRequest(
    userEmail: String, templateBg: String, price: String,
    isFixedPrice: Boolean, templateId: String, companyId: String
) : HashMap<String, String>() {

    init {
        put("recipient_email", userEmail)
        put("background_id", templateBg)
        // A fixed price is sent as an id, any other price as a raw value.
        if (isFixedPrice)
            put("price_id", price)
        else
            put("price_value", price)
        put("company_template_id", templateId)
        put("company_id", companyId)
    }


}
