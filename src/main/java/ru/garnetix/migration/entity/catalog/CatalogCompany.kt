package ru.garnetix.migration.entity.catalog

import ru.garnetix.migration.entity.Image
import ru.garnetix.migration.entity.core.RecyclerItem

/**
 * A catalog row, made from a Company by toCatalogCompany. award tells whether the awards badge
 * shows; awardsImage is the badge's picture.
 */
data class CatalogCompany(
    val id: Int,
    val name: String?,
    val image: Image?,
    val address: String,
    val rangeInMeters: String,
    val rating: String,
    val isFavorites: Boolean,
    val vipTariff: Boolean,
    val award: Boolean,
    val awardsImage: String?,
    val backgrounds: List<String>?
) : RecyclerItem
