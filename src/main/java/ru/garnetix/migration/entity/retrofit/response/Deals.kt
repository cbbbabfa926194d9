/*
 * Implements ShortList for deals, reading the list from the list key and the total from the count
 * key.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.migration.entity.Deal
import ru.garnetix.migration.entity.ShortList

class Deals(
        @SerializedName("list") override val shortList: ArrayList<Deal>,
        @SerializedName("count") override val total: Int
) : ShortList<Deal>
