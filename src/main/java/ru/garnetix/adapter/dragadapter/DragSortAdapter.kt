package ru.garnetix.adapter.dragadapter

import android.graphics.Point
import android.graphics.PointF
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.migration.common.BaseViewHolder

/**
 * A list whose rows are reordered by drag and drop. A holder starts the drag (for example on a long
 * click); while the shadow moves over another row the subclass moves its data there, and near the
 * top or bottom edge the list scrolls. Rows are told apart by their stable ids, so the subclass
 * maps an id back to its current position.
 */
abstract class DragSortAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Id of the row being dragged, RecyclerView.NO_ID while there is none. Rows compare it with
     * their own id to hide themselves under the shadow.
     */
    var draggingId: Long = RecyclerView.NO_ID
        private set

    private val lastTouch = PointF()
    private val scrollStep = (SCROLL_STEP_DP * recyclerView.resources.displayMetrics.density).toInt()

    init {
        setHasStableIds(true)
        // The finger position is kept so the shadow is held where the row was touched.
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                lastTouch.set(e.x, e.y)
                return false
            }
        })
        recyclerView.setOnDragListener { view, event -> onDrag(view as RecyclerView, event) }
    }

    abstract fun getPositionForId(id: Long): Int

    /**
     * Moves the data of one row to another position; true when it moved.
     */
    abstract fun move(fromPosition: Int, toPosition: Int): Boolean

    private fun onDrag(recyclerView: RecyclerView, event: DragEvent): Boolean {
        // Only drags started by this adapter's rows are taken.
        if (draggingId == RecyclerView.NO_ID) return false
        when (event.action) {
            DragEvent.ACTION_DRAG_LOCATION -> {
                val from = getPositionForId(draggingId)
                val child = recyclerView.findChildViewUnder(event.x, event.y)
                val to = if (child == null) RecyclerView.NO_POSITION else recyclerView.getChildAdapterPosition(child)
                if (to != RecyclerView.NO_POSITION && to != from && move(from, to)) {
                    notifyItemMoved(from, to)
                }
                if (event.y < recyclerView.height * EDGE) recyclerView.scrollBy(0, -scrollStep)
                else if (event.y > recyclerView.height * (1 - EDGE)) recyclerView.scrollBy(0, scrollStep)
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                draggingId = RecyclerView.NO_ID
                // Every row is shown again, the dragged one at its new place.
                notifyDataSetChanged()
            }
        }
        return true
    }

    abstract class ViewHolder(private val adapter: DragSortAdapter, itemView: View) : BaseViewHolder(itemView) {

        fun startDrag() {
            val touchPoint = Point(
                (adapter.lastTouch.x - itemView.x).toInt().coerceIn(0, itemView.width),
                (adapter.lastTouch.y - itemView.y).toInt().coerceIn(0, itemView.height)
            )
            adapter.draggingId = itemId
            ViewCompat.startDragAndDrop(itemView, null, getShadowBuilder(itemView, touchPoint), null, 0)
            // Redraws the row, which now hides itself under the shadow.
            adapter.notifyItemChanged(bindingAdapterPosition)
        }

        abstract fun getShadowBuilder(itemView: View, touchPoint: Point): View.DragShadowBuilder
    }

    private companion object {
        const val SCROLL_STEP_DP = 8
        /** Share of the list height at each end in which a drag scrolls the list. */
        const val EDGE = 0.15f
    }
}
