/*
 * Shows a list of categories where each row holds its own nested RecyclerView of that category's
 * services, under sticky headers that show the category name. Each CategoryHolder builds one
 * StickyServicesAdapter with the shared click callback, and hands it the currency once, when the
 * holder is created. On each bind, render passes the shared selectedItems and the row's
 * searchServices to that nested adapter. The currency should therefore be set before the list
 * creates its holders.
 */
package ru.garnetix.adapter.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.R
import ru.garnetix.adapter.RecyclerArrayAdapter
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Currency

class CategoriesAdapter(val callback: ServicesFragment.OnServiceClickLister) :
    RecyclerArrayAdapter<Category, BaseViewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * This is read only in CategoryHolder's init, so changing it later does not reach holders that
     * already exist.
     */
    var currency: Currency? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_category, parent, false)
        return CategoryHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = items.size

    /**
     * The header id is the category id widened to Long, so each category gets its own sticky
     * header; a missing item or a null id gives 0.
     */
    override fun getHeaderId(position: Int): Long {
        getItem(position) ?: return 0
        return getItem(position)?.id?.toLong() ?: 0
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_category_service, parent, false)
        return ViewHolderHour(view)
    }

    /**
     * The cast holds because onCreateHeaderViewHolder only ever returns ViewHolderHour.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: Category = getItem(position) ?: return
        (holder as ViewHolderHour).containerView.findViewById<TextView>(R.id.category).text =
            item.name
    }

    internal inner class ViewHolderHour(override val containerView: View) :
        BaseViewHolder(containerView) {
        override fun render(pos: Int) {
            containerView.findViewById<TextView>(R.id.category).text = items[pos].name

        }
    }

    internal inner class CategoryHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        /**
         * Each holder creates one nested adapter and reuses it across binds, swapping in new data
         * rather than building a new adapter.
         */
        val adapter = StickyServicesAdapter(callback)

        init {
            adapter.setCurrency(this@CategoriesAdapter.currency)
            containerView.findViewById<RecyclerView>(R.id.rvServices).adapter =
                adapter
        }

        override fun render(pos: Int) {
            // The selection is handed over before setAll, so the nested list is filled with the
            // current selection already in place.
            adapter.selectedItems = selectedItems
            adapter.setAll(items[pos].searchServices)
        }
    }
}
