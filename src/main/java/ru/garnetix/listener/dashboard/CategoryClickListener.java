/*
 * Reports a tapped category; one of the DashboardEvent callback kinds.
 */
package ru.garnetix.listener.dashboard;

import ru.garnetix.migration.entity.Category;

public interface CategoryClickListener extends DashboardEvent {
    void onCategoryClicked(Category category);
}
