/*
 * Shows a review's photos as rounded thumbnails and reports taps through albumClick. The holder
 * reads its position and the images field when tapped, so the listener receives the list the
 * adapter holds at that moment.
 */
package ru.garnetix.adapter.review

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
import ru.garnetix.listener.company.CollectionClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Image

/**
 * The photos attached to one review. A tap opens the whole collection at the tapped photo.
 */
class ReviewImagesAdapter(private val albumClick: CollectionClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    private var images: ArrayList<Image> = ArrayList()

    /**
     * The given list is kept as it is, and every row is redrawn.
     */
    fun setImages(images: ArrayList<Image>) {
        this.images = images
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ImageHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.gridview_item_individual_works, parent, false)
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount(): Int = images.size

    inner class ImageHolder(override val containerView: View) : BaseViewHolder(containerView) {

        init {
            // The whole list goes along with the position so the listener can open the collection
            // at the tapped photo. The position is bindingAdapterPosition at the moment of the
            // tap.
            itemView.setOnClickListener { albumClick.onCollectionClicked(bindingAdapterPosition, images) }
        }

        override fun render(pos: Int) {
            // This uses the same cell layout and transforms as the uploaded-photo grid: a center
            // crop, then corners rounded by margin_12dp, loaded into R.id.example.
            Glide.with(containerView)
                .load(images[pos].medium)
                .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))))
                .into(containerView.findViewById<ImageView>(R.id.example))
        }
    }
}
