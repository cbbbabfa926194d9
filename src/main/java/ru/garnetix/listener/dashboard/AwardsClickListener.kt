/*
 * Extends DashboardEvent with a single callback, onAwardsClick, for implementers.
 */
package ru.garnetix.listener.dashboard

interface AwardsClickListener : DashboardEvent {

    fun onAwardsClick()
}
