/*
 * Custom two-step flow: choose several workers, then time for them. The workers label is
 * titles.resources once titles is set, and the workers string before that.
 */
package ru.garnetix.fragment.multientry.sequence

import java.util.ArrayList
import ru.garnetix.Garnetix
import ru.garnetix.R

class SeveralServiceSequence : StepSequence() {
    public override fun custom() = true
    override fun initSteps(): ArrayList<Step> = arrayListOf<Step>().apply {
        add(Step(if (titles == null) Garnetix.getStr(R.string.workers) else titles?.resources!!, Step.WORKERS_MULTIPLE))
        add(Step(Garnetix.getStr(R.string.time), Step.TIME_MULTIPLE))
    }
}
