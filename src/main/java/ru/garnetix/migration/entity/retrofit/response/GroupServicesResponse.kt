/*
 * Wraps a reply whose data bundles date strings, Month entries and GroupServices.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.groupservice.GroupServices
import ru.garnetix.migration.entity.groupservice.Month

class GroupServicesResponse(error: ApiError, data: Data) : BaseObjectResponse<GroupServicesResponse.Data>(error, data) {
    /**
     * Private fields are exposed only through read-only getters; each starts null, so callers must
     * handle null for any part the reply leaves out.
     */
    class Data {
        private var dates: List<String>? = null
        private var months: List<Month>? = null
        private var services: GroupServices? = null

        fun getDates() = dates

        fun getMonths() = months

        fun getServices() = services
    }
}
