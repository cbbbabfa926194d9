/*
 * Lists categories in a RecyclerView. setModel stores the list, initCallbacks hands the first
 * CategoryClickListener from events to a lazily created adapter, and onBindView attaches that
 * adapter and pushes the current list into it. The count shown comes straight from the stored list
 * size.
 */
package ru.garnetix.view.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.dashboard.CategoriesAdapter
import ru.garnetix.listener.dashboard.CategoryClickListener
import ru.garnetix.migration.entity.Category

class CategoriesWidget(context: Context) : DashboardWidget<Category>(context) {

    override fun getTag(): String = this.javaClass.simpleName

    override fun getTitle(): String = Garnetix.getStr(R.string.categories_title)

    override fun getCount(): Int = categories.size

    private var categories = ArrayList<Category>()

    private val adapter by lazy {
        CategoriesAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // With attachToRoot set to true, the inflater returns the container rather than the
        // inflated layout.
        return inflater.inflate(R.layout.view_dashboard_categories, container, true)
    }

    override fun initCallbacks() {
        adapter.categoryClick = clickListener
    }

    /**
     * The lookup runs again on each read and yields null when no listener of that type is
     * registered.
     */
    private val clickListener: CategoryClickListener?
        get() = events.filterIsInstance<CategoryClickListener>().firstOrNull()

    override fun onBindView() {
        setupCount()

        containerView?.findViewById<RecyclerView>(net.garnetix.fabio.R.id.categories)?.apply {
            adapter = this@CategoriesWidget.adapter
            // Nested scrolling is off, so this list does not take part in nested scroll dispatch
            // with its scrolling parent.
            isNestedScrollingEnabled = false
        }
        adapter.setCategories(categories)
    }

    override fun setModel(list: ArrayList<Category>) {
        // The caller's list is kept by reference, not copied.
        categories = list
    }

}
