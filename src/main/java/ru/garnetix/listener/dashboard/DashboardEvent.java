package ru.garnetix.listener.dashboard;

/**
 * Common type of the callbacks a screen hands to its widgets; each widget picks the kinds it
 * raises from the list.
 */
public interface DashboardEvent {
}
