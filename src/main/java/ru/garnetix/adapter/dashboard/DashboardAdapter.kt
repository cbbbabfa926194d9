/*
 * Hosts dashboard widgets that are themselves views. Each widget gets a view type equal to its
 * position, so onCreateViewHolder wraps that exact widget instead of inflating a layout. Binding
 * only asks the widget to refresh through onBindView, and performActivityResult passes activity
 * results on to every widget.
 */
package ru.garnetix.adapter.dashboard

import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.view.dashboard.DashboardWidget

class DashboardAdapter : RecyclerView.Adapter<DashboardAdapter.DashboardWidgetHolder>() {

    private var widgets: ArrayList<DashboardWidget<*>> = ArrayList()

    /**
     * Setting replaces the backing list with the given one and redraws everything.
     */
    var items: ArrayList<DashboardWidget<*>>
        get() = widgets
        set(value) {
            widgets = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardWidgetHolder {
        // viewType equals the position, so the widget at index 3 arrives here with viewType 3.
        val widget = widgets[viewType]

        // A widget view can only have one parent
        (widget as View).parent?.let {
            (it as ViewGroup).removeView(widget)
        }

        return DashboardWidgetHolder(widget)
    }

    override fun onBindViewHolder(holder: DashboardWidgetHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Every widget receives every result, whatever its request code.
     */
    fun performActivityResult(requestCode: Int, data: Intent?) {
        widgets.forEach {
            it.onActivityResult(requestCode, data)
        }
    }

    override fun getItemCount(): Int = widgets.size

    // Each widget gets its own view type so onCreateViewHolder can look it up by position
    override fun getItemViewType(position: Int): Int =
        position

    fun clear() {
        widgets.clear()
        notifyDataSetChanged()
    }

    inner class DashboardWidgetHolder(override val containerView: View) :
        BaseViewHolder(containerView) {
        /**
         * The cast relies on onCreateViewHolder passing a DashboardWidget as the view.
         */
        val widget = containerView as DashboardWidget<*>

        override fun render(pos: Int) {
            widget.onBindView()
        }
    }
}
