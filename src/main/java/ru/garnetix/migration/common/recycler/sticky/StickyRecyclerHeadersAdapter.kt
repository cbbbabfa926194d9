package ru.garnetix.migration.common.recycler.sticky

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose items are grouped under headers, for StickyRecyclerHeadersDecoration.
 * Consecutive items with the same header id share one header; a negative id means no header.
 */
interface StickyRecyclerHeadersAdapter<VH : RecyclerView.ViewHolder> {

    fun getHeaderId(position: Int): Long

    fun onCreateHeaderViewHolder(parent: ViewGroup): VH

    fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int)
}
