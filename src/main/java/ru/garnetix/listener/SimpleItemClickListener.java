package ru.garnetix.listener;

import android.view.View;

/**
 * A click on a list row, or on a view inside it, with the row's adapter position.
 */
public interface SimpleItemClickListener {
    void onItemClick(View view, int position);
}
