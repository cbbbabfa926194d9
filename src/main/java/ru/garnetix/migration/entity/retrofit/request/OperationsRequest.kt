/*
 * Builds a paged operations query map from the stored token, limit, offset and company id, all as
 * strings.
 */
package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.preferences.Preferences

class OperationsRequest(limit: Int, offset: Int, companyId: String?) : HashMap<String, String>() {

    init {
        put("token", Preferences.getInstance().token)
        put("limit", limit.toString())
        put("offset", offset.toString())
        // A null company id becomes an empty string, so this key is always sent.
        put("company_id", companyId ?: "")
    }
}
