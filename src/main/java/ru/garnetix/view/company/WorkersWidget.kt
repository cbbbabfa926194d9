/*
 * Shows a company's workers through a grid adapter in a list that does not scroll on its own, and
 * reports a tap on a worker to ItemClickListener listeners as that worker's id plus this widget's
 * tag. onCreateView builds the adapter once, and onBindView sets the title, the count and the
 * worker list each time it runs.
 */
package ru.garnetix.view.company

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.WorkerGridAdapter
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.company.ItemClickListener
import ru.garnetix.listener.company.MoreClickListener
import ru.garnetix.migration.entity.Worker

class WorkersWidget(context: Context) : CompanyWidget<Worker>(context) {

    private var title: String? = null
    private var adapter: WorkerGridAdapter? = null

    override fun getTag(): String {
        return WorkersWidget::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        val rootView = inflater?.inflate(R.layout.view_company_workers, container, true)
        val workers = rootView?.findViewById<RecyclerView>(R.id.workers)
        workers?.isNestedScrollingEnabled = false
        adapter = WorkerGridAdapter(createItemClick())
        workers?.adapter = adapter
        return rootView
    }

    private fun createItemClick(): SimpleItemClickListener =
        object : SimpleItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                events?.forEach { event ->
                    if (event is ItemClickListener) {
                        // position indexes the widget's own items list, so it has to stay in step
                        // with the list the adapter last received.
                        event.onItemClicked(items[position].id, getTag())
                    }
                }
            }
        }

    override fun onBindView() {
        containerView?.findViewById<TextView>(R.id.title)?.text = getTitle()
        // Unlike the services widget, the more button is always hidden here, although a click
        // handler is still attached below.
        containerView?.findViewById<View>(R.id.more_button)?.visibility = View.GONE
        setupCount()
        containerView?.findViewById<View>(R.id.more_button)?.setOnClickListener {
            events?.forEach { if (it is MoreClickListener) it.onMoreClick(getTag()) }
        }
        adapter?.setWorkers(items)
    }

    override fun getTitle(): String {
        return title ?: Garnetix.getStr(R.string.workers)
    }

    override fun initCallbacks() {}
}
