/*
 * Shows a company's reviews as a horizontally paged list under an overall rating bar, and passes
 * taps on them to whichever registered listeners implement the matching interface. onCreateView
 * builds the pager and its adapter once, and onBindView then pushes the rating, visibility, count
 * and review list into those views. onActivityResult applies the outcome of a delete or add screen
 * to the shared item list, the running rating and the count, then refreshes the views. setRating
 * copies the current count into the rating, so count should hold the total before it is called.
 */
package ru.garnetix.view.company

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.review.ReviewPagerAdapter
import ru.garnetix.fragment.review.AddReviewFragment
import ru.garnetix.fragment.review.ReviewsFragment
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.company.CollectionClickListener
import ru.garnetix.listener.company.MoreClickListener
import ru.garnetix.listener.company.ReviewClickListener
import ru.garnetix.migration.common.getParcelable
import ru.garnetix.migration.entity.Rating
import ru.garnetix.migration.entity.Review

class ReviewsWidget(context: Context) : CompanyWidget<Review>(context) {

    private var adapter: ReviewPagerAdapter? = null
    private var ratingBar: RatingBar? = null
    private var ratingText: TextView? = null
    /**
     * A single mutable rating, starting at value 0 with count 0, that setRating, the add and
     * delete handlers and setupRating all work on.
     */
    private val rating = Rating(0.0f, 0)

    override fun getTag(): String {
        return ReviewsWidget::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        // With attachToRoot set to true, inflate returns the container rather than the inflated
        // layout, so the lookups below search the whole container.
        val scrollView = inflater?.inflate(R.layout.view_company_reviews, container, true)
        val pager = scrollView?.findViewById<ViewPager>(R.id.reviews_pager)
        scrollView?.findViewById<View>(R.id.add_review)?.setOnClickListener {
            events?.forEach { if (it is ReviewClickListener) it.addReview() }
        }
        scrollView?.findViewById<View>(R.id.add_complaint)?.setOnClickListener {
            events?.forEach { if (it is ReviewClickListener) it.addComplaint() }
        }
        adapter = ReviewPagerAdapter(createItemClick())
        pager?.adapter = adapter
        ratingBar = scrollView?.findViewById(net.garnetix.fabio.R.id.rating_bar)
        ratingText = scrollView?.findViewById(net.garnetix.fabio.R.id.rating)
        // Turning off clipping and padding the pager on both sides lets the edges of the
        // neighbouring pages show, with a small gap between pages.
        pager?.clipToPadding = false
        val marginHorizontal = Garnetix.getDimen(R.dimen.margin_16dp)
        pager?.pageMargin = Garnetix.getDimen(R.dimen.margin_4dp)
        pager?.setPadding(
            marginHorizontal, 0, marginHorizontal, 0
        )
        return scrollView
    }

    private fun createItemClick(): SimpleItemClickListener =
        object : SimpleItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                events?.forEach { event ->
                    if (event is ReviewClickListener) {
                        // The id of the tapped child picks the action, and a view matching none of
                        // these ids is ignored; position must be a valid index into items.
                        if (v.id == R.id.ll_review_layout) {
                            event.onItemClicked(position)
                        }
                        if (v.id == net.garnetix.fabio.R.id.iv_delete) {
                            event.onDeleteClicked(items[position])
                        }
                        if (v.id == net.garnetix.fabio.R.id.btnComplaint) {
                            event.onComplaintClicked(items[position])
                        }
                    }
                }
            }
        }

    /**
     * Gives the first listener that handles collection clicks, or null when there is none or
     * events is null.
     */
    private fun getAlbumClick() =
        events?.firstOrNull { it is CollectionClickListener }
                as? CollectionClickListener

    override fun onBindView() {
        adapter?.setAlbumClick(getAlbumClick())
        setupRating()
        setupVisibility()
        setupCount()
        containerView?.findViewById<View>(R.id.more_button)?.setOnClickListener {
            events?.forEach { if (it is MoreClickListener) it.onMoreClick(getTag()) }
        }
        adapter?.setItems(items)
    }

    /**
     * The pager and rating area are hidden when there are no reviews, while the more button stays
     * visible either way.
     */
    private fun setupVisibility() {
        containerView?.findViewById<View>(R.id.reviews_pager)?.visibility =
            if (items.isNotEmpty()) View.VISIBLE else View.GONE
        containerView?.findViewById<View>(R.id.rating_area)?.visibility =
            if (items.isNotEmpty()) View.VISIBLE else View.GONE
        containerView?.findViewById<View>(R.id.more_button)?.visibility = View.VISIBLE
    }

    private fun setupRating() {
        ratingBar?.rating = rating.value
        ratingText?.text = rating.formatRating
    }

    override fun onActivityResult(requestCode: Int, data: Intent?) {
        // Any other request code changes no data, but visibility and rating are still refreshed
        // below.
        if (requestCode == ReviewsFragment.DELETE_REVIEW) {
            onDeleteCodeReceived(data)
        }
        if (requestCode == AddReviewFragment.ADD_REVIEW_CODE) {
            onAddCodeReceived(data)
        }
        setupVisibility()
        setupRating()
    }

    private fun onDeleteCodeReceived(data: Intent?) {
        val mutableList = items
        val review = data?.getParcelable("review", Review::class.java)
        // Matches by id, so nothing is removed when the result carries no review; for example,
        // items with ids 5 and 7 and a returned id of 7 leave only 5, and then the rating and
        // count each drop by one.
        val removed = mutableList.removeIf { review != null && it.id == review.id }
        adapter?.setItems(items)
        if (removed) review?.let {
            rating.removeRating(review.rating)
        }
        if (removed) count -= 1
        requestLayout() // Обновляет лейаут
    }

    private fun onAddCodeReceived(data: Intent?) {
        val review = data?.getParcelable("review", Review::class.java)
        review?.let {
            // Drops any earlier review flagged as the user's own before putting the new one first,
            // so the user's review shows once, at the front.
            items.removeIf { it.my }
            items.add(0, review)
            adapter?.setItems(items)
            rating.addRating(review.rating)
            count += 1
            requestLayout()
        }
    }

    /**
     * Sets the average shown in the bar and pairs it with the current count.
     */
    fun setRating(rating: Float) {
        this.rating.value = rating
        this.rating.setCount(count)
    }

    override fun getTitle(): String {
        return Garnetix.getStr(R.string.reviews)
    }

    override fun initCallbacks() {}
}
