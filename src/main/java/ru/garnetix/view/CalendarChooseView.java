package ru.garnetix.view;

import android.content.Context;
import android.util.AttributeSet;

import ru.garnetix.calendar.pager.CalendarAdapter;
import ru.garnetix.calendar.pager.CalendarChooseAdapter;
import ru.garnetix.calendar.pager.CalendarView;
import ru.garnetix.calendar.pager.WeekAdapter;
import ru.garnetix.util.DateUtil;

/**
 * Month calendar for picking a day: the days in the model are selectable, the others are shaded.
 */
public class CalendarChooseView extends CalendarView {

    /**
     * Width the weekday row spreads over; DEFAULT_WIDTH means the screen width.
     */
    private int customWidth = DEFAULT_WIDTH;

    public CalendarChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect on the next refreshView.
     */
    public void setCustomWidth(int width) {
        customWidth = width;
    }

    @Override
    public WeekAdapter createAdapter() {
        return new WeekAdapter(startDayOfWeek, customWidth);
    }

    /**
     * Called from the CalendarView constructor, so it reads only the base class's fields.
     */
    @Override
    public CalendarAdapter createCalendarAdapter(long dateTime) {
        return new CalendarChooseAdapter(DateUtil.getCalendarMonthFromDate(dateTime),
                DateUtil.getYearFromDate(dateTime), startDayOfWeek, model, getContext());
    }
}
