package ru.garnetix.listener.company;

import ru.garnetix.listener.dashboard.DashboardEvent;

/**
 * A tap on an item of a widget: the item's id and the tag of the widget that shows it.
 */
public interface ItemClickListener extends DashboardEvent {
    void onItemClicked(int id, String tag);
}
