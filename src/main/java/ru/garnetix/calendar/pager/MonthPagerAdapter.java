/*
 * Supplies the NUMBER_OF_PAGES month pages of the pager. Each page is a seven-column vertical grid
 * whose RecyclerView is bound to the CalendarAdapter at the same index in the list shared by
 * CalendarView, and the date click listener is passed on at bind time.
 */
package ru.garnetix.calendar.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.R;
import ru.garnetix.adapter.RecyclerPagerAdapter;

public class MonthPagerAdapter extends RecyclerPagerAdapter<MonthPagerAdapter.MonthHolder> {
    private DateClickListener listener;
    private ArrayList<CalendarAdapter> adapters;

    @Override
    protected void onNotifyItemChanged(RecyclerPagerAdapter.ViewHolder holder) {
    }

    @NonNull
    @Override
    public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_month_grid, parent, false);
        return new MonthHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
        // The position indexes the adapter list directly, so it must be below NUMBER_OF_PAGES, and
        // the list must be set before binding.
        adapters.get(position).setListener(listener);
        holder.monthView.setAdapter(adapters.get(position));
    }

    public void setListener(DateClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list itself, so the slots CalendarView updates in place are the ones
     * bound here.
     */
    void setAdapters(ArrayList<CalendarAdapter> adapters) {
        this.adapters = adapters;
    }

    @Override
    public int getItemCount() {
        return CalendarView.NUMBER_OF_PAGES;
    }

    class MonthHolder extends RecyclerPagerAdapter.ViewHolder {

        private final RecyclerView monthView;


        MonthHolder(View v) {
            super(v);
            // The root of fragment_month_grid must be a RecyclerView; nested scrolling is turned
            // off and the grid has seven columns, so each row is one week.
            monthView = (RecyclerView) v;
            monthView.setNestedScrollingEnabled(false);
            monthView.setLayoutManager(new GridLayoutManager(v.getContext(), 7, RecyclerView.VERTICAL, false));
        }
    }
}
