/*
 * Holds the server base URLs, each built from the one domain in default. String templates are
 * evaluated only once, so updateDefault rebuilds every URL after changing the domain and sets
 * fetched to record that it ran.
 */
package ru.garnetix.migration.data

object Api {

    var fetched = false
    var default = "booking.example"

    var legacy = "https://api-beauty.$default/"
    var auth = "https://auth.$default/api/"
    var chat = "https://chat.$default/api/"
    var garnetix = "https://$default/api/"
    var support = "https://support.$default/"
    var main = "https://$default/"
    var file = "https://f1.$default/"

    fun updateDefault(value: String) {
        fetched = true
        default = value
        legacy = "https://api-beauty.$default/"
        auth = "https://auth.$default/api/"
        chat = "https://chat.$default/api/"
        garnetix = "https://$default/api/"
        support = "https://support.$default/"
        main = "https://$default/"
        file = "https://f1.$default/"
    }
}
