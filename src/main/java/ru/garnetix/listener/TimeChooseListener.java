package ru.garnetix.listener;

/**
 * Events of a list of visits with their time pickers; each position is the visit's row.
 */
public interface TimeChooseListener {
    void onTimeChoose(String date, String time, int position);

    void onAddClicked(int adapterPosition);

    void onDeleteClicked(int position);

    void onHeaderClicked(int position);
}
