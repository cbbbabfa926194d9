/*
 * Builds the ordered list of dates for one month page of a seven-column grid and keeps it in
 * datesList for subclasses to bind to day cells. The list runs in date order: days of the previous
 * month back to startDayOfWeek, every day of the month, days of the next month up to the end of
 * that week, and, when the model asks for it, whole weeks up to six rows. The constructor and
 * updateAdapter both rebuild the list and derive rows from its size.
 */
package ru.garnetix.calendar.pager;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.Garnetix;
import ru.garnetix.migration.common.BaseViewHolder;
import ru.garnetix.migration.entity.CalendarModel;
import ru.garnetix.util.DateUtil;

public abstract class CalendarAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Id месяца
     */
    protected int month;
    /**
     * Id года
     */
    protected int year;
    /**
     * Сегодняшняя дата
     */
    protected long today;
    /**
     * Первый день недели
     */
    protected int startDayOfWeek;
    /**
     * Длина каждого даты
     */
    protected final int oneItemWidth;

    protected final LayoutInflater inflater;

    protected ArrayList<Long> datesList;

    protected CalendarModel calendarModel;

    private int rows;

    protected DateClickListener listener;

    public CalendarAdapter(int month, int year, int startDayOfWeek, CalendarModel calendarModel) {
        this.setHasStableIds(true);
        this.calendarModel = calendarModel;
        this.inflater = LayoutInflater.from(Garnetix.getAppContext());
        this.startDayOfWeek = startDayOfWeek;
        this.month = month;
        this.year = year;
        oneItemWidth = (Garnetix.getWidth()) / 7;
        // The model, start day, month and year must be assigned before this call, because
        // generateDaysOfMonth reads all of them, including isSixMonth on the model.
        datesList = generateDaysOfMonth();
        today = DateUtil.createToday();
        // Every padding step finishes a week, so the size is a multiple of seven; for example 35
        // dates give 5 rows.
        rows = datesList.size() / 7;
    }

    public int getRows() {
        return rows;
    }

    /**
     * Only the month and year of dateTime are used, so any instant inside the target month yields
     * the same list.
     */
    public void updateAdapter(long dateTime) {
        this.month = DateUtil.getCalendarMonthFromDate(dateTime);
        this.year = DateUtil.getYearFromDate(dateTime);
        datesList = generateDaysOfMonth();
        rows = datesList.size() / 7;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datesList.size();
    }

    public void setListener(DateClickListener listener) {
        this.listener = listener;
    }

    /**
     * The four helpers share one Calendar and each resets it to its own starting instant, so they
     * must run in this order to keep the list ascending.
     */
    private ArrayList<Long> generateDaysOfMonth() {
        datesList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        long first = calendar.getTimeInMillis();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        long last = calendar.getTimeInMillis();

        addEndOfPrevious(first, calendar);
        addCurrent(calendar, last, first);
        addStartOfNextMonth(last, calendar);
        if (calendarModel.isSixMonth()) addSixWeek(calendar);

        return datesList;
    }

    /**
     * Adds (weekday of first − startDayOfWeek) days before the 1st, oldest first, wrapping by 7
     * when the 1st falls before the start day. With startDayOfWeek 2 and the 1st on weekday 5, the
     * offsets are 3, 2 and 1, then offset 0 reaches the 1st and the loop stops; a month starting
     * on the start day adds nothing.
     */
    private void addEndOfPrevious(Long first, Calendar calendar) {
        calendar.setTimeInMillis(first);
        int weekDayFromDate = DateUtil.getWeekDayFromDate(first);
        if(weekDayFromDate < startDayOfWeek) {
            weekDayFromDate = weekDayFromDate + 7;
        }
        for (; weekDayFromDate > 0; weekDayFromDate--) {
            calendar.setTimeInMillis(first);
            calendar.add(Calendar.DATE, -(weekDayFromDate - startDayOfWeek));
            final Long dayToAdd = calendar.getTimeInMillis();
            if (dayToAdd >= first) break;//дни текущего месяца здесь не добавляются
            datesList.add(dayToAdd);
        }
    }

    /**
     * The day count is read from last, and each day is then set on a calendar positioned at the
     * 1st, so every entry is a midnight of this month.
     */
    private void addCurrent(Calendar calendar, Long last, long first) {
        calendar.setTimeInMillis(last);
        final int actualMaximum = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(first);
        for (int i = 1; i <= actualMaximum; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, i);
            datesList.add(calendar.getTimeInMillis());
        }
    }

    /**
     * The week ends on the day before startDayOfWeek, with 0 wrapping to 7. With startDayOfWeek 2
     * the end day is 1; if the last day falls on weekday 4, days on weekdays 5, 6, 7 and 1 are
     * appended. Nothing is added when the month already ends on that day.
     */
    private void addStartOfNextMonth(Long last, Calendar calendar) {
        calendar.setTimeInMillis(last);
        int endWeekDay = startDayOfWeek - 1;
        if (endWeekDay == 0) endWeekDay = 7;
        int weekDayFromDate = DateUtil.getWeekDayFromDate(last);
        calendar.setTimeInMillis(weekDayFromDate);
        if (weekDayFromDate != endWeekDay) {
            int i = 1;
            long dayToAdd;
            do {
                calendar.setTimeInMillis(last);
                calendar.add(Calendar.DAY_OF_MONTH, i++);
                dayToAdd = calendar.getTimeInMillis();
                datesList.add(dayToAdd);
            } while (DateUtil.getWeekDayFromDate(dayToAdd) != endWeekDay);
        }
    }

    /**
     * Appends days after the last entry until there are six rows: 35 entries give (6 − 5) × 7 = 7
     * more days, 28 give 14, and 42 give none.
     */
    private void addSixWeek(Calendar calendar) {
        int currentSize = datesList.size();
        int nedd = (6 - (currentSize / 7)) * 7;
        calendar.setTimeInMillis(datesList.get(currentSize - 1));
        for (int i = 1; i <= nedd; i++){
            calendar.add(Calendar.DATE, 1);
            final Long getday = calendar.getTimeInMillis();
            datesList.add(getday);
        }
    }

    public void setModel(CalendarModel model) {
        this.calendarModel = model;
    }
}
