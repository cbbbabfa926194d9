/*
 * Holds one page of group services: the total, the list and the isMore flag from the "more" key.
 * Nothing in the class assigns currency; it is exposed only through its getter.
 */
package ru.garnetix.migration.entity.groupservice

import com.google.gson.annotations.SerializedName

import ru.garnetix.migration.entity.Currency

class GroupServices(
        @field:SerializedName("total")
        var total: String? = null,
        @field:SerializedName("list")
        var groupServices: List<GroupService>? = null,
        @field:SerializedName("more")
        val isMore: Boolean = false) {

    private var currency: Currency? = null

    fun getCurrency() = currency
}
