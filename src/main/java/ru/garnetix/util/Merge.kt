package ru.garnetix.util

/**
 * Returns a new list with the items of this list followed by the items of other.
 */
fun <T> List<T>.merge(other: List<T>): List<T> {
    val result = ArrayList<T>(size + other.size)
    result.addAll(this)
    result.addAll(other)
    return result
}
