/*
 * Feeds a deal's image URLs to a ViewPager through RecyclerPagerAdapter, which creates, recycles
 * and rebinds the page holders. This class only supplies the count, the inflated page and the
 * Glide load.
 */
package ru.garnetix.adapter.discount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.R
import ru.garnetix.adapter.RecyclerPagerAdapter

/**
 * Pager of a deal's pictures, one image URL per page.
 */
class DiscountImagesAdapter : RecyclerPagerAdapter<DiscountImagesAdapter.ImageHolder>() {

    private var images: ArrayList<String> = ArrayList()

    fun setImages(images: ArrayList<String>) {
        this.images = images
        // RecyclerPagerAdapter answers POSITION_NONE, so this call destroys every page and binds
        // it again against the new list.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder =
        ImageHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_background, parent, false))

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Nothing extra is needed per page, because every page is bound again after a data change.
     */
    override fun onNotifyItemChanged(holder: RecyclerPagerAdapter.ViewHolder) = Unit

    inner class ImageHolder(itemView: View) : RecyclerPagerAdapter.ViewHolder(itemView) {

        /**
         * The layout's root is the ImageView itself.
         */
        fun render(position: Int) {
            Glide.with(itemView)
                .load(images[position])
                .apply(RequestOptions.centerCropTransform())
                .into(itemView as ImageView)
        }
    }
}
