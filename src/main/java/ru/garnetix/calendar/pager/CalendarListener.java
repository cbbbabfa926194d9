package ru.garnetix.calendar.pager;

/**
 * Events of a CalendarView: the shown month changed, or a day was picked (in milliseconds).
 */
public interface CalendarListener {
    void onChangeMonth(int month, int year);

    void onSelectDate(long date);
}
