/*
 * Shows a company's example images in a RecyclerView through a GalleryAdapter. The adapter is
 * created and attached once in onCreateView and gets the current items on each onBindView. Any
 * image tap and the more button both notify every ExamplesClickListener in events, and neither
 * passes item data.
 */
package ru.garnetix.view.company

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.GalleryAdapter
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.dashboard.ExamplesClickListener
import ru.garnetix.migration.entity.Image

class ExamplesWidget @JvmOverloads constructor(context: Context) : CompanyWidget<Image>(context) {

    private var adapter: GalleryAdapter? = null

    override fun getTitle(): String {
        return Garnetix.getStr(R.string.examples)
    }

    override val widgetTag: String get() {
        return "ExamplesWidget"
    }

    override fun getTag(): String {
        return widgetTag
    }

    override fun initCallbacks() = Unit

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        val view = inflater?.inflate(R.layout.view_company_examples, container, true)
        adapter = GalleryAdapter(createItemClick())
        // With nested scrolling off, the list takes no part in nested scrolling with an enclosing
        // scrolling parent.
        val recyclerView: RecyclerView? = view?.findViewById<RecyclerView>(net.garnetix.fabio.R.id.rvExamples)?.apply {
            isNestedScrollingEnabled = false
        }
        recyclerView?.adapter = adapter
        view?.findViewById<View>(R.id.more_button)?.setOnClickListener {
            events?.forEach {
                if (it is ExamplesClickListener) it.onExamplesClick()
            }
        }
        return view
    }

    /**
     * The tapped position is ignored, so every image leads to the same examples callback.
     */
    private fun createItemClick() = SimpleItemClickListener { _, _ ->
        events?.forEach {
            if (it is ExamplesClickListener) it.onExamplesClick()
        }
    }

    override fun onBindView() {
        val moreButton = containerView?.findViewById<View>(R.id.more_button)
        // Visible only while items.size is below count: 4 of 10 shows it, and 10 of 10 hides it.
        moreButton?.visibility = if (items.size < count) View.VISIBLE else View.GONE
        setupCount()
        adapter?.setImagesURLs(this.items)
    }
}
