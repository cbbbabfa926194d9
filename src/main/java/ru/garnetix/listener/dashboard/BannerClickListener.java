package ru.garnetix.listener.dashboard;

/**
 * A tap on a dashboard banner, with the address it leads to.
 */
public interface BannerClickListener extends DashboardEvent {
    void onBannerClick(String url);
}
