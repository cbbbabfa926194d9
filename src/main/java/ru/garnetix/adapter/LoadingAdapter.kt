package ru.garnetix.adapter

/**
 * An adapter that is filled page by page: setItems shows the first page, addItems appends the next.
 */
interface LoadingAdapter<T> {

    fun setItems(items: ArrayList<T>)

    fun addItems(items: ArrayList<T>)
}
