/*
 * Builds the request map naming a service and its company for a description lookup.
 */
package ru.garnetix.migration.entity.retrofit.request

class ServiceDescriptionRequest(serviceId : Int, companyId: Int) : HashMap<String, String>() {

    init {
        this["company"] = companyId.toString()
        this["id"] = serviceId.toString()
    }
}
