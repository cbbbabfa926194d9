package ru.garnetix.listener;

/**
 * Receives the picked day in milliseconds.
 */
public interface SelectDateListener {
    void onSelectDate(long date);
}
