package ru.garnetix.migration.common.recycler

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Equal spacing around and between the cells of a GridLayoutManager, following each item's span
 * index and span size: an item spanning the whole row gets spacing on both sides, two half-width
 * items get spacing outside and between them.
 */
class GridSpanDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val manager = parent.layoutManager as? GridLayoutManager
        val spanCount = manager?.spanCount ?: 1
        val params = view.layoutParams as? GridLayoutManager.LayoutParams
        val spanIndex = params?.spanIndex ?: 0
        val spanSize = params?.spanSize ?: spanCount

        outRect.left = spacing - spanIndex * spacing / spanCount
        outRect.right = (spanIndex + spanSize) * spacing / spanCount
        val row = manager?.spanSizeLookup?.getSpanGroupIndex(position, spanCount) ?: position
        if (row == 0) outRect.top = spacing
        outRect.bottom = spacing
    }
}
