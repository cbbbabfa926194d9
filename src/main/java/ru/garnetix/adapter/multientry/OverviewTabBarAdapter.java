/*
 * Renders a strip of day tabs from a list of JournalDay values, each tab with weekday name, day
 * number and month. Entries that are OverviewDay also show four slot dots for night, morning, day
 * and evening, green when the slot is set and gray otherwise; plain JournalDay entries hide that
 * area. Weekend names are red, and other text is white or black depending on the theme read from
 * the RepositoryImpl singleton on every bind. Tapping a whole tab sends its position to the
 * listener.
 */
package ru.garnetix.adapter.multientry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.listener.SimpleItemClickListener;
import ru.garnetix.migration.data.RepositoryImpl;
import ru.garnetix.migration.entity.JournalDay;
import ru.garnetix.migration.entity.OverviewDay;
import ru.garnetix.util.DateUtil;

public class OverviewTabBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<JournalDay> tabDays = new ArrayList<>();
    private final SimpleItemClickListener listener;
    private final Long now;

    class OverviewDayHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final View dayTimeArea;
        private final TextView dayName;
        private final TextView dayNumber;
        private final TextView month;

        private final View night;
        private final View morning;
        private final View day;
        private final View evening;

        public OverviewDayHolder(View itemView) {
            super(itemView);
            // The whole tab is the click target, so a tap anywhere on it forwards the position.
            itemView.setOnClickListener(this);

            dayTimeArea = itemView.findViewById(R.id.day_time_area);
            dayName = itemView.findViewById(R.id.entry_day_name);
            dayNumber = itemView.findViewById(R.id.entry_day);
            month = itemView.findViewById(R.id.month_text);

            night = itemView.findViewById(R.id.night);
            morning = itemView.findViewById(R.id.morning);
            day = itemView.findViewById(R.id.day);
            evening = itemView.findViewById(R.id.evening);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    public OverviewTabBarAdapter(SimpleItemClickListener listener) {
        now = DateUtil.resetTimeToMidnight(System.currentTimeMillis());
        this.listener = listener;
    }

    public void setTabDays(ArrayList<JournalDay> data) {
        // Keeps the caller's list itself and redraws every tab.
        tabDays = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_overview_day_tab, parent, false);
        return new OverviewDayHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        OverviewDayHolder holder = (OverviewDayHolder) viewHolder;
        JournalDay day = tabDays.get(pos);

        // The subtype check picks the layout: an OverviewDay shows slot dots, and anything else
        // hides the area with GONE so it takes no space. Both branches set visibility because
        // holders are reused.
        if (day instanceof OverviewDay) {
            holder.dayTimeArea.setVisibility(View.VISIBLE);
            setupDayTimesVisibility(holder, (OverviewDay) day);
        } else {
            holder.dayTimeArea.setVisibility(View.GONE);
        }

        // Colors are set on every bind because a reused holder may still carry a weekend color
        // from an earlier day.
        setupDayNameTextColor(day, holder);

        // DateUtil turns the weekday and month numbers into display text; the day number is shown
        // as plain digits.
        holder.dayName.setText(DateUtil.getDayName(day.getDayOfWeek()));
        holder.dayNumber.setText(String.valueOf(day.getDayNumber()));
        holder.month.setText(DateUtil.getMonth(day.getMonth()));
    }

    private void setupDayNameTextColor(JournalDay journalDay, OverviewDayHolder holder) {
        // The theme is read at bind time, so a theme change appears only after the tabs are
        // rebound.
        if (RepositoryImpl.getInstance().isDarkTheme()) {
            // Calendar.SUNDAY is 1 and Calendar.SATURDAY is 7, so getDayOfWeek has to use
            // Calendar's numbering; e.g. 7 gives red and 2 gives white here.
            if (journalDay.getDayOfWeek() == Calendar.SUNDAY || journalDay.getDayOfWeek() == Calendar.SATURDAY) {
                holder.dayName.setTextColor(Garnetix.getClr(R.color.red));
            } else {
                holder.dayName.setTextColor(Garnetix.getClr(R.color.white));
            }
            holder.month.setTextColor(Garnetix.getClr(R.color.white));
        } else {
            if (journalDay.getDayOfWeek() == Calendar.SUNDAY || journalDay.getDayOfWeek() == Calendar.SATURDAY) {
                holder.dayName.setTextColor(Garnetix.getClr(R.color.red));
            } else {
                holder.dayName.setTextColor(Garnetix.getClr(R.color.black));
            }
            holder.month.setTextColor(Garnetix.getClr(R.color.black));
        }
    }

    /**
     * Each of the four slots maps its has* flag to a drawable: true gives background_circle_green,
     * false gives background_circle_gray_4. E.g. if only hasMorning is true, only the morning dot
     * is green.
     */
    private void setupDayTimesVisibility(OverviewDayHolder holder, OverviewDay day) {
        boolean nightFree = day.hasNight();
        holder.night.setBackground(Garnetix.getImage(nightFree ? R.drawable.background_circle_green : R.drawable.background_circle_gray_4));

        boolean morningFree = day.hasMorning();
        holder.morning.setBackground(Garnetix.getImage(morningFree ? R.drawable.background_circle_green : R.drawable.background_circle_gray_4));

        boolean dayFree = day.hasDay();
        holder.day.setBackground(Garnetix.getImage(dayFree ? R.drawable.background_circle_green : R.drawable.background_circle_gray_4));

        boolean eveningFree = day.hasEvening();
        holder.evening.setBackground(Garnetix.getImage(eveningFree ? R.drawable.background_circle_green : R.drawable.background_circle_gray_4));
    }

    @Override
    public int getItemCount() {
        return tabDays.size();
    }
}
