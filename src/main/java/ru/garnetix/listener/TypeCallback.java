package ru.garnetix.listener;

/**
 * Told when nobody types in a dialog any longer.
 */
public interface TypeCallback {
    void onTypeEnd(int dialogID);
}
