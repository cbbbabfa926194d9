/*
 * Builds the catalog list adapter: an async-diffing adapter with one delegate for header rows and
 * one for company rows, which sends company clicks to the given listener.
 */
package ru.garnetix.migration.module.navigation.catalog.list.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ru.garnetix.migration.entity.core.RecyclerItem
import ru.garnetix.migration.module.navigation.catalog.CompanyClickListener

class ListAdapter(callback: CompanyClickListener) : AsyncListDifferDelegationAdapter<RecyclerItem>(
    DiffCallback(),
    AdapterDelegatesManager(
        headerDelegate(),
        companyDelegate(callback)
    )
)
