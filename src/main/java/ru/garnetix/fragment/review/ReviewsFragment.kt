/*
 * Shows a company's reviews in a paged RecyclerView with sticky headers, and handles adding,
 * complaining about and deleting reviews. The paging callback set up in onCreate loads each page
 * through the view model's repository. It appends the page to reviews and to the adapter, and on
 * the first page it also shows the user's own review from myReviews. Item clicks lead either to
 * dialogs or to a delete confirmation, whose result comes back through onActivityResult. That path
 * calls the remove API and then reports the deletion to the host context under DELETE_REVIEW.
 * companyID is read only when a request is made, and it is set only in onViewCreated.
 */
package ru.garnetix.fragment.review

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.functions.Consumer

import java.util.ArrayList

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.review.ReviewAdapter
import ru.garnetix.dialog.DeleteDialog
import ru.garnetix.fragment.AlbumFragment
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.company.CollectionClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.Paging
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.getParcelable
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.ImageAdapter
import ru.garnetix.migration.entity.Review
import ru.garnetix.migration.entity.retrofit.request.ReviewsRequest
import ru.garnetix.migration.entity.retrofit.response.ErrorResponse
import ru.garnetix.migration.entity.retrofit.response.ReviewsResponse
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.GarnetixUtils

class ReviewsFragment : BaseAppFragment(), ErrorView.ErrorListener {

    /**
     * Assigned in onCreate, so onViewCreated and onReloadView rely on onCreate having run first.
     */
    lateinit var paging: Paging
    /**
     * Stays 0 until onViewCreated reads the "bsID" argument; it is sent with page loads and passed
     * to the complaint and add-review dialogs.
     */
    private var companyID = 0
    /**
     * Every review loaded so far, in page order; adapter positions are this list's indices plus
     * one.
     */
    val reviews = ArrayList<Review>()
    /**
     * Replaced whole by a response that carries myReviews, and prepended to by added reviews; only
     * index 0 is ever shown.
     */
    private var myReviews = ArrayList<Review>()
    /**
     * Adapter position of the item that last opened DeleteDialog, read when DELETE_RESULT arrives.
     */
    private var clicked = 0
    /**
     * Kept so onDestroyView can unregister the observer that belongs to the current view's
     * decoration.
     */
    private var headerObserver: RecyclerView.AdapterDataObserver? = null


    /**
     * The adapter lives as long as the fragment, not the view, so a recreated view gets it back
     * with its items refilled by initContent.
     */
    private val reviewAdapter: ReviewAdapter by lazy {
        ReviewAdapter(
            createReviewClickListener(),
            createAlbumClick()
        )
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.reviews))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Все отзывы", this)
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                showProgressBar()
                // limit and offset come from Paging, and the company is whatever companyID holds
                // at call time.
                viewModel.executeQuery(viewModel.repository.apiLoadReviews(
                    companyID,
                    ReviewsRequest(limit, offset)
                ), Consumer { response: ReviewsResponse ->
                    if (response.isError) {
                        // Passes whether nothing has been loaded yet, so a failed first page can
                        // be handled apart from a failed later page.
                        viewModel.onPagingError(response.error, reviews.isEmpty())
                        return@Consumer
                    }
                    hideProgressBar()
                    // If reviews is null, this stays empty and paging is told that 0 items
                    // arrived.
                    val nextArray = ArrayList<Review>()
                    // An empty but non-null list means no more reviews. Paging is told zero items
                    // arrived and the empty label is updated, skipping the adapter update.
                    if (response.data.reviews != null && response.data.reviews!!.isEmpty()) {
                        paging.updateState(nextArray.size)
                        setupEmptyVisibility()
                        return@Consumer
                    }
                    if (response.data.reviews != null) {
                        nextArray.addAll(response.data.reviews!!)
                    }
                    reviews.addAll(nextArray)
                    setupEmptyVisibility()
                    // A response without myReviews keeps the earlier list.
                    if (response.data.myReviews != null) myReviews = response.data.myReviews!!
                    reviewAdapter.addItems(nextArray)
                    // This is checked before paging.updateState runs for this page. For example,
                    // newInstance(company, 3) scrolls to adapter position 3 after the first page
                    // arrives.
                    if (paging.offset == 0) {
                        val position = arguments?.getInt("position") ?: 0
                        reviewAdapter.setMyReview(if (myReviews.isNotEmpty()) myReviews[0] else null)
                        requireView().findViewById<RecyclerView>(R.id.rvReviews)?.scrollToPosition(
                            position
                        )
                    }
                    // Passes the page size so Paging can decide whether more pages remain.
                    paging.updateState(nextArray.size)
                }, Consumer { throwable: Throwable ->
                    viewModel.onPagingError(
                        throwable,
                        reviews.isEmpty()
                    )
                })

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_reviews, container, false)
    }

    private fun createAlbumClick(): CollectionClickListener {
        return object : CollectionClickListener {
            override fun onCollectionClicked(position: Int, collection: ArrayList<out ImageAdapter?>) {
                // Opens the album at the clicked image index, replacing this fragment in the
                // parent.
                parent.replaceFragment(AlbumFragment.newInstance(position, collection))
            }
        }
    }

    private fun createReviewClickListener(): SimpleItemClickListener {
        // Complaint and invite buttons require a logged-in user. Any other clicked view asks to
        // delete, and the position is kept in clicked for the DELETE_RESULT result.
        return SimpleItemClickListener { view, position ->
            when (view.id) {
                net.garnetix.fabio.R.id.btnComplaint -> {
                    if (!GarnetixUtils.checkAuth(childFragmentManager)) return@SimpleItemClickListener
                    // Position 0 holds the user's own review or the invite, the rest are shifted by one.
                    val review = reviews[position - 1]
                    ComplaintBottomDialog.newInstance(review, companyID)
                        .show(childFragmentManager)

                }
                // The review written there comes back with ADD_REVIEW_CODE and is prepended in
                // onActivityResult.
                net.garnetix.fabio.R.id.invite_button -> {
                    if (!GarnetixUtils.checkAuth(childFragmentManager)) return@SimpleItemClickListener
                    AddReviewFragment.newInstance(companyID).show(childFragmentManager)
                }
                else -> {
                    // Position 0 here means the user's own review, as onActivityResult resolves
                    // it.
                    clicked = position
                    DeleteDialog().apply {
                        setHeader(Garnetix.getStr(R.string.attention))
                        setMessage(Garnetix.getStr(R.string.hint_delete_review))
                    }.show(
                        childFragmentManager, "DeleteDialog"
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        companyID = arguments?.getInt("bsID") ?: 0

        // Uses the same RecyclerView that gets the adapter below.
        paging.bindRecyclerView(requireView().findViewById(R.id.rvReviews))
        requireView().findViewById<RecyclerView>(R.id.rvReviews).adapter = reviewAdapter

        // The decoration reads headers from the adapter, and the observer clears its cached
        // headers on any full data change. Range-only notifications do not reach onChanged.
        val headerDecor = StickyRecyclerHeadersDecoration(reviewAdapter)
        requireView().findViewById<RecyclerView>(R.id.rvReviews).addItemDecoration(headerDecor)
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                headerDecor.invalidateHeaders()
            }
        }
        headerObserver = observer
        reviewAdapter.registerAdapterDataObserver(observer)

        initContent()
    }

    override fun onDestroyView() {
        // Without this, the fragment-level adapter would keep an observer tied to the destroyed
        // view's decoration.
        headerObserver?.let { reviewAdapter.unregisterAdapterDataObserver(it) }
        headerObserver = null
        super.onDestroyView()
    }

    /**
     * The "no reviews" label depends only on reviews, not on myReviews.
     */
    private fun setupEmptyVisibility() {
        requireView().findViewById<TextView>(R.id.no_reviews)?.visibility =
            if (reviews.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun initContent() {
        // Acts only when pages were already loaded, such as when the view is recreated. On a first
        // creation the list is empty, so Paging fills the adapter instead.
        if (reviews.isNotEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.reviews_area)?.visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvReviews)?.visibility = View.VISIBLE
            reviewAdapter.setItems(reviews)
            reviewAdapter.setMyReview(if (myReviews.isNotEmpty()) myReviews[0] else null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var review: Review?
        if (requestCode == DELETE_REVIEW) {
            // A result with no review deletes id 0.
            review = data?.getParcelable("review", Review::class.java)
            deleteReview(review?.id ?: 0)
            setupEmptyVisibility()
        }

        if (requestCode == AddReviewFragment.ADD_REVIEW_CODE) {
            review = data?.getParcelable("review", Review::class.java)
            if (review != null) {
                // The new review goes first in both lists, and the adapter is fully reset.
                reviews.add(0,review)
                myReviews.add(0,review)
                reviewAdapter.setItems(reviews)
                reviewAdapter.setMyReview(if (myReviews.isNotEmpty()) myReviews[0] else null)
                setupEmptyVisibility()
            }
        }

        if (requestCode == DeleteDialog.DELETE_RESULT) {
            // position 0 holds the user's own review, the rest are shifted by one
            review = if (clicked == 0) {
                // clicked 3 would instead resolve to reviews[2].
                myReviews[0]
            } else {
                reviews[clicked - 1]
            }
            showProgressDialog()
            // Shows a progress dialog until the API answers.
            viewModel.executeQuery(
                viewModel.repository.apiRemoveReview(
                    review.id
                ), Consumer { response: ErrorResponse ->
                    if (response.isError) {
                        viewModel.onError(response.error)
                        return@Consumer
                    }
                    hideProgressDialog()
                    // Matching by id removes the review from whichever list holds it.
                    removeFrom(review!!, myReviews)
                    removeFrom(review!!, reviews)
                    reviewAdapter.setItems(reviews)
                    reviewAdapter.setMyReview(if (myReviews.isNotEmpty()) myReviews[0] else null)
                    val intent = Intent().apply {
                        putExtra("review", review)
                        putExtra("bsID", arguments?.getInt("bsID"))
                    }
                    // Reports to the host under DELETE_REVIEW with the removed review and the
                    // "bsID" argument.
                    context.onActivityResult(DELETE_REVIEW, Activity.RESULT_OK, intent)
                }, Consumer { e: Throwable ->
                    viewModel.onError(
                        e
                    )
                })
        }
    }

    /**
     * The parameter shadows the reviews field, so the caller chooses which list is filtered.
     */
    private fun removeFrom(review: Review, reviews: ArrayList<Review>) {
        reviews.removeIf { r: Review -> r.id == review.id }
    }

    /**
     * Removes the review by id from both the adapter and the list. notifyDataSetChanged then
     * reaches the header observer, which invalidates the sticky headers.
     */
    fun deleteReview(deletedID: Int) {
        reviewAdapter.removeIf(deletedID)
        reviews.removeIf { r: Review -> r.id == deletedID }
        reviewAdapter.notifyDataSetChanged()
    }

    override fun onReloadView() {
        // Retry from the error view goes through the same paging load path.
        paging.load()
    }

    companion object {
        /**
         * Request code checked in onActivityResult and also sent to the host after a delete.
         */
        const val DELETE_REVIEW = 8

        @JvmStatic
        fun newInstance(company: Company, position: Int): ReviewsFragment {
            // Of these arguments, this class reads back only "bsID" and "position".
            val args = Bundle().apply {
                putInt("bsID", company.id)
                putString("name", company.name)
                putInt("position", position)
                putString("name", company.name)
                putString("address", company.categoriesString)
                putString("image", company.images?.big)
            }
            return ReviewsFragment().apply {
                this.arguments = args
            }
        }
    }
}
