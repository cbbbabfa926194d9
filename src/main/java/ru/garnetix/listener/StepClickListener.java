package ru.garnetix.listener;

/**
 * A tap on a step of the booking progress bar: the step's index and the id of its screen.
 */
public interface StepClickListener {
    void onStepClickListener(int step, int fragmentID);
}
