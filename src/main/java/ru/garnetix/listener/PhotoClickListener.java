package ru.garnetix.listener;

import android.view.View;

/**
 * Clicks on attached photos: the photo itself, or its remove button.
 */
public interface PhotoClickListener {
    void onPhotoClick(View view, int position);

    void onDeleteClick(int position);
}
