package ru.garnetix.listener.dashboard;

import ru.garnetix.migration.entity.retrofit.response.CompanyShort;

/**
 * A tap on the booking button of a company card.
 */
public interface EntryClickListener extends DashboardEvent {
    void onEntryClickListener(CompanyShort company);
}
