/*
 * Declares the load entry point the fragment calls with company and service ids.
 */
package ru.garnetix.fragment.groupService.groupServiceItem

interface GroupServiceVMInterface {
    fun init(companyId: Int, serviceId: Int)
}
