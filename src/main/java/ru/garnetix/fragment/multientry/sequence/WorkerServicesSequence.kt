/*
 * Custom single-step flow holding only the TIME_MULTIPLE step, labelled from string resources
 * whatever titles holds.
 */
package ru.garnetix.fragment.multientry.sequence

import java.util.ArrayList
import ru.garnetix.Garnetix
import ru.garnetix.R

class WorkerServicesSequence : StepSequence() {
    override fun custom() = true
    override fun initSteps(): ArrayList<Step> = arrayListOf<Step>().apply {
        add(Step(Garnetix.getStr(R.string.time), Step.TIME_MULTIPLE))
    }
}
