/*
 * Shows reviews as pages of a RecyclerPagerAdapter, one list_item_review_1 layout per review, each
 * rendered from the shared items list by position. The album listener is not a constructor
 * argument. It is set later through setAlbumClick and read only when a holder first renders,
 * through that holder's lazy images adapter. Taps on delete, on complaint and on the review body
 * all reach the one SimpleItemClickListener along with the view and position. Removing a review
 * changes items and rebinds every page.
 */
package ru.garnetix.adapter.review

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.company.CollectionClickListener
import ru.garnetix.migration.common.RatingBarSvg
import ru.garnetix.migration.common.pager.RecyclerPagerAdapter
import ru.garnetix.migration.entity.Review
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.DateUtil
import ru.garnetix.util.FormatUtils

class ReviewPagerAdapter(private val listener: SimpleItemClickListener) :
    RecyclerPagerAdapter<Review, ReviewPagerAdapter.ReviewHolder>() {
    private var albumClick: CollectionClickListener? = null

    fun setAlbumClick(collectionClickListener: CollectionClickListener?) {
        albumClick = collectionClickListener
    }

    /**
     * reviewPos must be a valid index into items, or removeAt throws IndexOutOfBoundsException;
     * later reviews shift down by one.
     */
    fun remove(reviewPos: Int) {
        items.removeAt(reviewPos)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewHolder {
        return ReviewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_review_1, parent, false))
    }

    override fun onBindViewHolder(holder: ReviewHolder, position: Int) {
        holder.render(position)
    }

    override fun onNotifyItemChanged(viewHolder: ReviewHolder) {}

    inner class ReviewHolder(override val containerView: View) :
        ViewHolder(containerView), View.OnClickListener {

        /**
         * Created on this holder's first render, not at construction. setAlbumClick may therefore
         * come after the adapter is built, but it must have set a non-null listener by then or the
         * unwrap throws NullPointerException. Replacing albumClick later does not reach an images
         * adapter that already exists.
         */
        private val imagesAdapter: ReviewImagesAdapter by lazy { ReviewImagesAdapter(albumClick!!) }

        init {
            containerView.findViewById<TextView>(R.id.iv_delete).setOnClickListener(this)
            containerView.findViewById<TextView>(R.id.btnComplaint).setOnClickListener(this)
            // The review body also routes to onClick, so the listener gets this layout's view for
            // a plain tap and the button views for delete and complaint.
            itemView.findViewById<View>(R.id.ll_review_layout).setOnClickListener(this)
            containerView.findViewById<RatingBarSvg>(R.id.review_rating).setIsIndicator(true)
        }

        override fun onClick(view: View) {
            // The position is read when the tap happens rather than captured at bind.
            listener.onItemClick(view, adapterPosition)
        }

        override fun render(position: Int) {
            val review = items[position]
            // Sets the same per-holder adapter instance on every render; the first render is what
            // creates it, and it reads albumClick at that moment.
            containerView.findViewById<RecyclerView>(R.id.rv_images).adapter = imagesAdapter
            containerView.findViewById<TextView>(R.id.iv_delete).visibility =
                if (review.my) View.VISIBLE else View.GONE
            containerView.findViewById<TextView>(R.id.review_text).text = review.text
            containerView.findViewById<RatingBarSvg>(R.id.review_rating).rating = review.rating
            containerView.findViewById<TextView>(R.id.reviewer_name).text = review.author
            containerView.findViewById<TextView>(R.id.review_date).text =
                DateUtil.createUiDate(DateUtil.getMillisWithTime(review.date))
            containerView.findViewById<TextView>(R.id.btnComplaint).visibility =
                if (review.my || !Garnetix.isBrand()) View.GONE else View.VISIBLE

            setupImages(review)
            setupIcon(review)
        }

        private fun setupIcon(review: Review) {
            if (review.icon == null) {
                containerView.findViewById<TextView>(R.id.worker_short_name).background =
                    ColorUtils.createFixedBackground(review.id)
                containerView.findViewById<TextView>(R.id.worker_short_name).text =
                    createShortName(review)
                containerView.findViewById<TextView>(R.id.worker_short_name).visibility =
                    View.VISIBLE
                // Clearing drops any pending or shown Glide load in the icon view, so a reused
                // holder does not keep the previous review's photo.
                Glide.with(containerView)
                    .clear(containerView.findViewById<ImageView>(R.id.worker_icon))
            } else {
                containerView.findViewById<TextView>(R.id.worker_short_name).visibility =
                    View.GONE
                Glide.with(containerView)
                    .load(review.icon)
                    .apply(RequestOptions.circleCropTransform())
                    .into(containerView.findViewById<ImageView>(R.id.worker_icon))
            }
        }

        private fun createShortName(review: Review): String {

            return FormatUtils.getShortName(review.author, 2)
        }

        private fun setupImages(review: Review) {
            // Only a null images value hides the strip; a non-null empty list still shows it.
            if (review.images == null) {
                containerView.findViewById<RecyclerView>(R.id.rv_images).visibility = View.GONE
            } else {
                containerView.findViewById<RecyclerView>(R.id.rv_images).visibility = View.VISIBLE
                imagesAdapter.setImages(review.images!!)
            }
        }
    }
}
