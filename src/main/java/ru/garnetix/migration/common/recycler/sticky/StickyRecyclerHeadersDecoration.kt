package ru.garnetix.migration.common.recycler.sticky

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a header above the first item of each group of a vertical list, and keeps the header of
 * the top group pinned at the top of the list until the next group's header pushes it away.
 * Header views are made once per header id and kept; invalidateHeaders drops them after the data
 * changes.
 */
class StickyRecyclerHeadersDecoration(
    private val adapter: StickyRecyclerHeadersAdapter<*>
) : RecyclerView.ItemDecoration() {

    private val headers = HashMap<Long, View>()

    fun invalidateHeaders() {
        headers.clear()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || !startsGroup(position)) return
        outRect.top = getHeader(parent, position).height
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val itemCount = parent.adapter?.itemCount ?: 0
        var pinnedDrawn = false
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= itemCount) continue
            if (adapter.getHeaderId(position) < 0) continue

            if (!pinnedDrawn) {
                // The top-most visible item's header sticks to the top of the list.
                pinnedDrawn = true
                val header = getHeader(parent, position)
                var top = maxOf(child.top + child.translationY.toInt() - header.height, parent.paddingTop)
                val next = nextGroupStart(parent, i)
                if (next != null) {
                    // The next group's header pushes the pinned one up as it arrives.
                    val nextHeaderTop = next.top + next.translationY.toInt() -
                        getHeader(parent, parent.getChildAdapterPosition(next)).height
                    top = minOf(top, nextHeaderTop - header.height)
                }
                drawHeader(canvas, parent, header, top)
            } else if (startsGroup(position)) {
                val header = getHeader(parent, position)
                drawHeader(canvas, parent, header, child.top + child.translationY.toInt() - header.height)
            }
        }
    }

    private fun startsGroup(position: Int): Boolean {
        val id = adapter.getHeaderId(position)
        return id >= 0 && (position == 0 || adapter.getHeaderId(position - 1) != id)
    }

    private fun nextGroupStart(parent: RecyclerView, from: Int): View? {
        for (i in from + 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && startsGroup(position)) return child
        }
        return null
    }

    private fun getHeader(parent: RecyclerView, position: Int): View {
        val id = adapter.getHeaderId(position)
        headers[id]?.let { return it }

        val holder = adapter.onCreateHeaderViewHolder(parent)
        adapter.onBindHeaderViewHolder(holder, position)
        val header = holder.itemView
        if (header.layoutParams == null) {
            header.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // While a wrap_content list measures itself it has no width yet; its layout manager does.
        val width = parent.layoutManager?.width?.takeIf { it > 0 } ?: parent.width
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        header.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, header.layoutParams.width),
            ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, header.layoutParams.height)
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        // A header measured before the list has a width is not kept.
        if (width > 0) headers[id] = header
        return header
    }

    private fun drawHeader(canvas: Canvas, parent: RecyclerView, header: View, top: Int) {
        canvas.save()
        if (parent.clipToPadding) {
            canvas.clipRect(
                parent.paddingLeft, parent.paddingTop,
                parent.width - parent.paddingRight, parent.height - parent.paddingBottom
            )
        }
        canvas.translate(parent.paddingLeft.toFloat(), top.toFloat())
        header.draw(canvas)
        canvas.restore()
    }
}
