/*
 * Shows a list of image sources as center-cropped pictures in a pager, one page per string. Each
 * holder's render call loads its string with Glide straight into the item view. Assigning items
 * replaces the whole list and redraws every page. Tapping a page passes its view and adapter
 * position to the optional callback.
 */
package ru.garnetix.migration.module.navigation.catalog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.R
import ru.garnetix.adapter.RecyclerPagerAdapter
import ru.garnetix.listener.SimpleItemClickListener

class BackgroundsAdapter(
        val callback: SimpleItemClickListener? = null
): RecyclerPagerAdapter<BackgroundsAdapter.BackgroundHolder>() {

    var items: List<String> = emptyList()
    set(value) {
        field = value
        // Every assignment refreshes all pages, even when the new list equals the old one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_background, parent, false)
        return BackgroundHolder(view)
    }

    override fun onBindViewHolder(holder: BackgroundHolder, position: Int) {
        holder.render(position)
    }

    /**
     * No per-item refresh is done here; new content comes through the items setter.
     */
    override fun onNotifyItemChanged(viewHolder: RecyclerPagerAdapter.ViewHolder?) = Unit

    inner class BackgroundHolder(itemView: View) : RecyclerPagerAdapter.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // With no callback set, taps do nothing.
                callback?.onItemClick(itemView, adapterPosition)
            }
        }

        /**
         * The position must be within items, and the inflated layout root must be an ImageView, or
         * the cast throws.
         */
        fun render(position: Int) {
            Glide.with(itemView)
                    .load(items[position])
                    .apply(RequestOptions.centerCropTransform())
                    .into(itemView as ImageView)
        }

    }
}
