/*
 * Callbacks for a review list: row taps by position, adding a review or complaint, and complaint
 * or delete on one Review.
 */
package ru.garnetix.listener.company;

import ru.garnetix.listener.dashboard.DashboardEvent;
import ru.garnetix.migration.entity.Review;

public interface ReviewClickListener extends DashboardEvent {
    void onItemClicked(int position);

    void addReview();
    void addComplaint();

    void onComplaintClicked(Review item);
    void onDeleteClicked(Review item);
}
