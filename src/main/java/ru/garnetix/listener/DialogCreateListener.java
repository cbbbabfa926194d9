package ru.garnetix.listener;

import android.os.Bundle;

/**
 * Receives the arguments of a chat that is ready to open.
 */
public interface DialogCreateListener {
    void onDialogCreated(Bundle args);
}
