package ru.garnetix.listener;

/**
 * Receives the text pasted into a MonitoringEditText. The field does not paste it itself, so the
 * listener decides what ends up in it.
 */
public interface PasteListener {
    void onPaste(String text);
}
