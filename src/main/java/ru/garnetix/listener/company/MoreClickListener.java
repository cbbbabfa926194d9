package ru.garnetix.listener.company;

import ru.garnetix.listener.dashboard.DashboardEvent;

/**
 * A tap on the "more" button of the widget with this tag.
 */
public interface MoreClickListener extends DashboardEvent {
    void onMoreClick(String tag);
}
