/*
 * Declares the single request a group-services view model serves: a filtered, paged service list.
 */
package ru.garnetix.fragment.groupService.groupServices

interface GroupServicesVMInterface {

    /** получить услуги */
    abstract fun getServices(companyId: Int, month: String?, date: String?, dayParts: ArrayList<String>, isWeekendSelected : Boolean, limit: Int, offset: Int)
}
