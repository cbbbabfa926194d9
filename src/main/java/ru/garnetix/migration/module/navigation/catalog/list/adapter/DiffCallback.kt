package ru.garnetix.migration.module.navigation.catalog.list.adapter

import androidx.recyclerview.widget.DiffUtil
import ru.garnetix.migration.entity.catalog.CatalogCompany
import ru.garnetix.migration.entity.catalog.CatalogHeader
import ru.garnetix.migration.entity.core.RecyclerItem

/**
 * Company rows are the same row when their ids match, headers when their titles match; the
 * contents are compared by the rows' data-class equality.
 */
class DiffCallback : DiffUtil.ItemCallback<RecyclerItem>() {

    override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean =
        when {
            oldItem is CatalogCompany && newItem is CatalogCompany -> oldItem.id == newItem.id
            oldItem is CatalogHeader && newItem is CatalogHeader -> oldItem.name == newItem.name
            else -> false
        }

    override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean =
        oldItem == newItem
}
