/*
 * Base FrameLayout for the company-page widgets. Construction inflates the subclass layout into
 * the widget and fills its title view. After that, the owner sets items, events and count and
 * calls onBindView. Each assignment of events calls initCallbacks again.
 */
package ru.garnetix.view.company

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import ru.garnetix.R
import ru.garnetix.listener.dashboard.DashboardEvent

abstract class CompanyWidget<T>(context: Context) :
        FrameLayout(context) {
    var count = 0
        get() = if (field == 0) items.size else field

    var events: ArrayList<DashboardEvent>? = null
        set(value) {
            field = value
            initCallbacks()
        }

    var items: ArrayList<T> = ArrayList()

    var containerView: View?

    abstract override fun getTag(): String
    /**
     * Defaults to getTag(), so subclasses override it only when the two must differ.
     */
    open val widgetTag: String get() = getTag()
    protected abstract fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View?
    abstract fun onBindView()
    abstract fun getTitle(): String

    init {
        containerView = onCreateView(LayoutInflater.from(context), this)
        containerView?.findViewById<TextView>(R.id.title)?.text = getTitle()
    }

    protected fun setupCount() {
        // For example, count 0 with five items shows 5, and with no items the count view is
        // hidden.
        val size = if (count == 0) items.size else count
        val countView = containerView?.findViewById<TextView>(R.id.count)
        if (size == 0) countView?.visibility = View.GONE else {
            countView?.visibility = View.VISIBLE
            countView?.text = size.toString()
        }
    }

    abstract fun initCallbacks()
    fun getEventsCount(): Int {
        return if (events != null) events!!.size else 0
    }

    open fun onActivityResult(requestCode: Int, data: Intent?) {
    }
}
