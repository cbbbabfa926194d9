package ru.garnetix.listener.company;

import java.util.ArrayList;

import ru.garnetix.listener.dashboard.DashboardEvent;
import ru.garnetix.migration.entity.ImageAdapter;

/**
 * A tap on one photo of a collection: opens the whole collection at that position.
 */
public interface CollectionClickListener extends DashboardEvent {
    void onCollectionClicked(int position, ArrayList<? extends ImageAdapter> collection);
}
