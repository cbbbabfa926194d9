/*
 * Builds the string form fields for posting a review: company id, text, star rating and attached
 * image ids.
 */
package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.migration.entity.ServerImage

class AddReviewRequest(company: Int, text: String, rating: Float, attachments: ArrayList<ServerImage>) : HashMap<String, String>() {
    init {
        put("company", company.toString())
        put("text", text)
        put("stars", rating.toString())
        // Each attachment is keyed by its list position, such as files[0] or files[1], and sends
        // only the image id.
        for (i in attachments.indices) {
            put("files[$i]", attachments[i].id.toString())
        }
    }
}
