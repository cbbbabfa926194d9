package ru.garnetix.adapter

import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.view.company.CompanyWidget

class CompanyInfoAdapter : RecyclerView.Adapter<CompanyInfoAdapter.DashboardWidgetHolder>() {

    private var widgets = ArrayList<CompanyWidget<*>>()

    private var typeOffset = 0

    private var maxViewType = -1

    fun getItems(): ArrayList<CompanyWidget<*>> {
        return widgets
    }

    /**
     * Each widget is itself the row view. The view type is the position plus typeOffset (see getItemViewType),
     * so widgets[viewType - typeOffset] is the widget for that row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardWidgetHolder {
        // A widget view can only have one parent, so detach it from the previous one first
        return DashboardWidgetHolder(widgets[viewType - typeOffset].apply { (this.parent as ViewGroup?)?.removeView(this) })
    }

    override fun onBindViewHolder(holder: DashboardWidgetHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = widgets.size

    fun clear() {
        widgets.clear()
        notifyDataSetChanged()
    }

    /**
     * Giving every position its own view type means a holder is never recycled to show a different
     * widget.
     */
    override fun getItemViewType(position: Int): Int {
        val type = typeOffset + position
        if (type > maxViewType) maxViewType = type
        return type
    }

    fun setItems(list: ArrayList<CompanyWidget<*>>) {
        // The list is kept by reference and getItems returns that same list.
        typeOffset = maxViewType + 1
        widgets = list
        notifyDataSetChanged()
    }

    fun performActivityResult(requestCode: Int, data: Intent?) {
        // Every result is forwarded to every widget, whatever the requestCode.
        widgets.forEachIndexed { index: Int, element: CompanyWidget<*> ->
            widgets[index].onActivityResult(requestCode, data)
        }
    }

    inner class DashboardWidgetHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        /**
         * The cast holds because onCreateViewHolder only passes CompanyWidget views.
         */
        val widget: CompanyWidget<*> = containerView as CompanyWidget<*>

        override fun render(pos: Int) {
            widget.onBindView()
        }
    }

}
