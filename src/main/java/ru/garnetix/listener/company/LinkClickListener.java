package ru.garnetix.listener.company;

import ru.garnetix.listener.dashboard.DashboardEvent;

/**
 * A tap on a web link of the company.
 */
public interface LinkClickListener extends DashboardEvent {
    void onLinkClick(String url);
}
