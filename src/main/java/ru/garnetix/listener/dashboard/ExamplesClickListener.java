package ru.garnetix.listener.dashboard;

/**
 * A tap on the examples (portfolio) widget.
 */
public interface ExamplesClickListener extends DashboardEvent {
    void onExamplesClick();
}
