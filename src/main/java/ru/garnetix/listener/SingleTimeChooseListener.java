package ru.garnetix.listener;

import ru.garnetix.migration.entity.Service;

/**
 * A free time picked for one worker: the day, the time, the worker's id and that worker's service.
 */
public interface SingleTimeChooseListener {
    void onTimeChoose(String date, String time, int workerId, Service service);
}
