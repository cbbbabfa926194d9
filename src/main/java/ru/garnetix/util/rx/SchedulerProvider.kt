package ru.garnetix.util.rx

import io.reactivex.Scheduler

/**
 * Hands out the schedulers that requests subscribe and observe on.
 */
interface SchedulerProvider {
    fun ui(): Scheduler

    fun computation(): Scheduler

    fun io(): Scheduler
}
