/*
 * Shows a list of reviews in a RecyclerView with sticky headers. The first row can be an invite
 * row instead of a review. getItemViewType returns a layout id, onCreateViewHolder inflates that
 * layout into the matching holder, and onBindViewHolder has the holder render straight from the
 * shared items list by position. Header ids and titles split position 0 from all later rows.
 * Clicks from both holder types go to the one SimpleItemClickListener along with the view and
 * position, and image taps go to albumClick through ReviewImagesAdapter. Every method that changes
 * the list calls notifyDataSetChanged, so all rows rebind after any change.
 */
package ru.garnetix.adapter.review

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.LoadingAdapter
import ru.garnetix.adapter.RecyclerArrayAdapter
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.company.CollectionClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.common.RatingBarSvg
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.migration.entity.Review
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.DateUtil
import ru.garnetix.util.FormatUtils

class ReviewAdapter(
    private val listener: SimpleItemClickListener,
    private val albumClick: CollectionClickListener
) : RecyclerArrayAdapter<Review, BaseViewHolder>(), LoadingAdapter<Review>,
    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Only position 0 can be the invite row, and only when the first item's id is 0; any other id
     * there gives a review row. items[0] is read only when pos is 0, so other positions never
     * index into the list here.
     */
    override fun getItemViewType(pos: Int): Int {
        return when {
            pos == 0 && items[0]?.id == 0 -> R.layout.list_item_invite
            else -> R.layout.list_item_review
        }
    }

    /**
     * Appends to the current contents rather than replacing them, then rebinds every row.
     */
    override fun addItems(items: ArrayList<Review>) {
        addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Each call inserts one more item at index 0 and shifts the rest down by one; nothing removes
     * an earlier first item. A null review inserts a new Review(), and its id decides in
     * getItemViewType whether row 0 shows as the invite.
     */
    fun setMyReview(myReview: Review?) {
        when {
            myReview == null -> items.add(0, Review());
            else             -> items.add(0, myReview)
        }
        notifyDataSetChanged()
    }

    override fun setItems(items: ArrayList<Review>) {
        // Replaces the contents through setAll, then rebinds every row.
        setAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            R.layout.list_item_invite -> InviteHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_invite, parent, false)
            )
            else -> ViewHolderReview(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_review, parent, false)
            )
        }
    }

    /**
     * At position 0 only a ViewHolderReview renders, so an InviteHolder there keeps its inflated
     * layout and the click handler from its init; every other position renders whatever holder it
     * was given.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (position) {
            0 -> if (holder is ViewHolderReview) holder.render(position)
            else -> holder.render(position)
        }
    }

    private fun createShortName(review: Review): String {
        return FormatUtils.getShortName(review.author, 2)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HeaderHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_header,
                parent, false
            )
        )
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as HeaderHolder).header.text = when {
            // Matches getHeaderId: the first row gets the own-review title and every later row
            // gets the other-reviews title.
            position == 0 -> Garnetix.getStr(R.string.my_review)
            else -> Garnetix.getStr(R.string.other_reviews)
        }
    }

    /**
     * Drops every item whose id matches, so duplicates all go; with no match the list is unchanged
     * but every row still rebinds.
     */
    fun removeIf(deletedID: Int) {
        items.removeIf { it.id == deletedID }
        notifyDataSetChanged()
    }

    // One header id for the first item, another for all the rest
    override fun getHeaderId(position: Int) = when (position) {
        0 -> 2131886565L
        else -> 2131886602L
    }

    /**
     * A holder is reused for many reviews, so each render sets every field and visibility on both
     * branches to clear what the previous review left.
     */
    inner class ViewHolderReview(override val containerView: View) :
        BaseViewHolder(containerView), View.OnClickListener {

        private val imagesAdapter: ReviewImagesAdapter

        init {
            // Delete and complaint share this holder's onClick, which passes the tapped view to
            // the listener so it can tell the two apart by id.
            containerView.findViewById<TextView>(R.id.iv_delete).setOnClickListener(this)
            containerView.findViewById<TextView>(R.id.btnComplaint).setOnClickListener(this)
            containerView.findViewById<RatingBarSvg>(R.id.review_rating).setIsIndicator(true)
            // Built once per holder and reused; setupImages gives it the images of each review
            // that is bound.
            imagesAdapter = ReviewImagesAdapter(albumClick)
            containerView.findViewById<RecyclerView>(R.id.rv_images).adapter = imagesAdapter
        }

        override fun onClick(view: View) {
            // The position is read when the tap happens, not captured at bind, so it follows moves
            // since the last bind.
            listener.onItemClick(view, bindingAdapterPosition)
        }

        override fun render(pos: Int) {
            val review = items[pos]

            containerView.findViewById<TextView>(R.id.iv_delete).visibility =
                if (review.my) View.VISIBLE else View.GONE
            containerView.findViewById<TextView>(R.id.review_text).text = review.text
            containerView.findViewById<RatingBarSvg>(R.id.review_rating).rating = review.rating
            containerView.findViewById<TextView>(R.id.reviewer_name).text = review.author
            containerView.findViewById<TextView>(R.id.review_date).text =
                DateUtil.createUiDate(DateUtil.getMillisWithTime(review.date))
            // Complaint is offered only for other people's reviews, and only when Garnetix.isBrand()
            // is true.
            containerView.findViewById<TextView>(R.id.btnComplaint).visibility =
                if (review.my || !Garnetix.isBrand()) View.GONE else View.VISIBLE

            setupImages(review)
            setupAnswer(review)
            setupIcon(review)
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

        private fun setupAnswer(review: Review) {
            if (review.answer == null) {
                containerView.findViewById<RelativeLayout>(R.id.rl_answer).visibility = View.GONE
            } else {
                containerView.findViewById<RelativeLayout>(R.id.rl_answer).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.review_answer_date).text =
                    review.answerDateText
                containerView.findViewById<TextView>(R.id.answer_text).text = review.answer
            }
        }

        private fun setupIcon(review: Review) {
            // With no icon, the row shows two-letter initials from the author on a background
            // built from review.id and hides the image view; with an icon, Glide loads it
            // circle-cropped and the initials are hidden.
            if (review.icon == null) {
                containerView.findViewById<TextView>(R.id.worker_short_name).background =
                    ColorUtils.createFixedBackground(review.id)
                containerView.findViewById<TextView>(R.id.worker_short_name).text =
                    createShortName(review)
                containerView.findViewById<TextView>(R.id.worker_short_name).visibility =
                    View.VISIBLE
                containerView.findViewById<ImageView>(R.id.worker_icon).visibility = View.GONE
            } else {
                containerView.findViewById<TextView>(R.id.worker_short_name).visibility =
                    View.GONE
                containerView.findViewById<ImageView>(R.id.worker_icon).visibility = View.VISIBLE
                Glide.with(itemView)
                    .load(review.icon)
                    .apply(RequestOptions.circleCropTransform())
                    .into(containerView.findViewById<ImageView>(R.id.worker_icon))
            }
        }
    }

    /**
     * Has no review data to show, so render is empty; its only job is the invite button click.
     */
    inner class InviteHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        override fun render(pos: Int) {
            //nothing
        }

        init {
            val holder = this
            // The listener gets this holder's position as it is at tap time.
            containerView.findViewById<TextView>(R.id.invite_button)
                .setOnClickListener { view -> listener.onItemClick(view, holder.bindingAdapterPosition) }
        }
    }

    inner class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val header: TextView = itemView.findViewById(R.id.header)

    }
}
