/*
 * Reports a tapped company with its id and name; DashboardEvent.
 */
package ru.garnetix.listener.dashboard;

public interface CompanyClickListener extends DashboardEvent {
    void onCompanyClicked(int id, String name);
}
