package ru.garnetix.migration.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

/**
 * A holder that binds its row from the adapter position; subclasses give containerView for the
 * synthetic view lookups.
 */
abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view), LayoutContainer {
    abstract fun render(pos: Int)
}
