package ru.garnetix.migration.entity.catalog

import ru.garnetix.migration.entity.core.RecyclerItem

/**
 * A section title between catalog rows.
 */
data class CatalogHeader(val name: String) : RecyclerItem
