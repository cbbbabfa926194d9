package ru.garnetix.migration.module.navigation.catalog.filter

import android.os.Parcelable

/**
 * One choice of a FilterModel: id is the key sent to the server, value the label shown, and
 * selected the user's pick. Parcelable, as FilterModel writes its items with writeParcelable.
 */
interface Filterable : Parcelable {
    val id: String
    val value: String
    var selected: Boolean
}
