package ru.garnetix.migration.entity

/**
 * A first page of items together with the total count the server holds.
 */
interface ShortList<T> {
    val shortList: ArrayList<T>
    val total: Int
}
