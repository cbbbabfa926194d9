package ru.garnetix.calendar.pager;

/**
 * A tap on a day cell of a month grid, with that day in milliseconds.
 */
public interface DateClickListener {
    void onDateClicked(long selectedDate);
}
