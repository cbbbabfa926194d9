/*
 * Shows a company's interior photos in a RecyclerView backed by a GalleryAdapter. A tapped photo's
 * position and the whole image list go to each CollectionClickListener in events. The adapter is
 * built once in onCreateView and refilled with the current items on every onBindView, and no more
 * button is handled here.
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
import ru.garnetix.listener.company.CollectionClickListener
import ru.garnetix.migration.entity.Image

class InteriorWidget @JvmOverloads constructor(context: Context) : CompanyWidget<Image>(context) {

    private var adapter: GalleryAdapter? = null

    override fun getTitle(): String {
        return Garnetix.getStr(R.string.interior)
    }

    override val widgetTag: String get() {
        return "InteriorWidget"
    }

    override fun getTag(): String {
        return widgetTag
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        val view = inflater?.inflate(R.layout.view_company_interior, container, true)
        adapter = GalleryAdapter(createItemClick())
        val galleryRecycler: RecyclerView? = view?.findViewById<RecyclerView?>(R.id.interior)?.apply {
            isNestedScrollingEnabled = false
        }
        galleryRecycler?.adapter = adapter
        return view
    }

    private fun createItemClick() = SimpleItemClickListener { _, position ->
        events?.forEach {
            // Passes the live items list, so the listener gets the images bound when the tap
            // happens together with the index into them.
            if (it is CollectionClickListener) it.onCollectionClicked(position, items)
        }
    }

    override fun initCallbacks() = Unit

    override fun onBindView() {
        setupCount()
        adapter?.setImagesURLs(this.items)
    }

}
