/*
 * Types the review-list reply: its Data holds the total as a nullable string, with all reviews and
 * the user's own reviews under "myReviews" kept as two separate nullable lists.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Review

/**
 * Вернуть список отзывов
 */
class ReviewsResponse(error: ApiError, data: Data) : BaseObjectResponse<ReviewsResponse.Data>(error, data) {

    class Data(
            @SerializedName("total")
            var total: String? = null,
            @SerializedName("reviews")
            var reviews: ArrayList<Review>? = null,
            @SerializedName("myReviews")
            var myReviews: ArrayList<Review>? = null
    )
}
