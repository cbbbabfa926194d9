/*
 * Fills a horizontal row with seven weekday names starting at startDayOfWeek. Each cell is
 * one-seventh of the given width, or of Garnetix.getWidth() when the width is 0. Weekend columns
 * are red and the others follow the theme's text colour.
 */
package ru.garnetix.calendar.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.migration.data.RepositoryImpl;
import ru.garnetix.util.DateUtil;

public class WeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<String> dayNames;
    private final int oneItemWidth;
    private final int startDayOfWeek;

    public WeekAdapter(int startDayOfWeek, int width) {
        this.startDayOfWeek = startDayOfWeek;
        dayNames = getDaysOfWeek(startDayOfWeek);
        // A width of 0 falls back to Garnetix.getWidth(); either width is split into seven equal
        // columns.
        oneItemWidth = width == 0 ? Garnetix.getWidth() / 7 : width / 7;
    }

    /**
     * Starts from Monday of the current week and shifts by firstDayOfWeek − 2 days: a value of 2
     * starts on that Monday and 1 starts on the Sunday before it. The names of seven consecutive
     * days are then collected.
     */
    protected ArrayList<String> getDaysOfWeek(int firstDayOfWeek) {
        final ArrayList<String> dayNames = new ArrayList<>();
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        final int lastDay = firstDayOfWeek - 2;
        calendar.add(Calendar.DATE, lastDay);

        Long getday = calendar.getTimeInMillis();

        for (int i = 0; i < 7; i++) {
            dayNames.add(DateUtil.getDayName(DateUtil.getWeekDayFromDate(getday)));
            calendar.add(Calendar.DATE, 1);
            getday = calendar.getTimeInMillis();
        }
        return dayNames;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_week_day, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DayViewHolder dayViewHolder = (DayViewHolder) holder;
        dayViewHolder.dayName.setText(dayNames.get(position));

        // Red marks the columns that show Saturday or Sunday.
        final int dayOfWeek = (startDayOfWeek - 1 + position) % 7 + 1;
        if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY)
            dayViewHolder.dayName.setTextColor(Garnetix.getClr(R.color.red));
        else
            dayViewHolder.dayName.setTextColor(Garnetix.getClr(RepositoryImpl.getInstance().isDarkTheme() ? R.color.white : R.color.black));

        // Each cell is one column wide and takes its height from sub_toolbar_height_48dp, so the
        // seven cells span the full width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(oneItemWidth, Garnetix.getDimen(R.dimen.sub_toolbar_height_48dp));
        dayViewHolder.linearLayout.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return dayNames.size();
    }

    class DayViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout linearLayout;
        private final TextView dayName;

        public DayViewHolder(View v) {
            super(v);
            linearLayout = v.findViewById(R.id.layout);
            dayName = v.findViewById(R.id.week_day);
        }
    }
}
