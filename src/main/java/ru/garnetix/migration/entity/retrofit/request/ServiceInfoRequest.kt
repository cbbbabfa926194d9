/*
 * Builds a service info map from a company, a discount sent under the share key, and one indexed
 * id per service.
 */
package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.migration.entity.Service

class ServiceInfoRequest(company: Int, discount: Int, services: ArrayList<Service>) :
        HashMap<String, String>() {

    init {
        this["company"] = company.toString()
        this["share"] = discount.toString()

        services.forEachIndexed { i, service ->
            this["id[$i]"] = service.id.toString()
        }
    }
}
