/*
 * Shows a grid of image cells in a RecyclerView, loading each image's big version with Glide and
 * reporting taps to a SimpleItemClickListener. setImagesURLs replaces the whole list and redraws
 * every cell. Each holder sets its click listener once, when it is created. It looks up the image
 * for a row only when that row is bound, so a recycled cell always shows the image at its current
 * position.
 */
package ru.garnetix.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Image

class GalleryAdapter(private val listener: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Starts empty, so the gallery shows no cells until images are set.
     */
    private var imagesURLs = ArrayList<Image>()
    /**
     * Устанавливаем фотографии в галерею
     *
     * @param gallery лист фотографий
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setImagesURLs(gallery: ArrayList<Image>) {
        // Keeps the caller's list itself, so the caller should not change it without another
        // notify call.
        this.imagesURLs = gallery
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolderAlbum(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.gridview_item_individual_works, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = imagesURLs.size

    inner class ViewHolderAlbum(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Sends the current adapter position, read at tap time, together with the tapped view.
            listener.onItemClick(v, bindingAdapterPosition)
        }

        override fun render(pos: Int) {
            // Crops to fill the cell, then rounds the corners by the margin_12dp dimension; the
            // crop comes first so the rounding applies to the cell's final shape.
            Glide.with(containerView)
                .load(imagesURLs[pos].big)
                .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))))
                .into(containerView.findViewById<ImageView>(R.id.example))
        }
    }

}
