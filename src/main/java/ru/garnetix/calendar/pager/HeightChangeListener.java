package ru.garnetix.calendar.pager;

/**
 * The calendar's height changed, e.g. when a month with more week rows is shown.
 */
public interface HeightChangeListener {
    void onHeightChange(int before, int current);
}
