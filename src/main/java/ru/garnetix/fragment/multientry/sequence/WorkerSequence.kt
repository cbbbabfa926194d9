/*
 * Custom two-step flow: choose services, then TIME_MULTIPLE. The services label switches to
 * titles.services when titles is assigned.
 */
package ru.garnetix.fragment.multientry.sequence

import java.util.ArrayList
import ru.garnetix.Garnetix
import ru.garnetix.R

class WorkerSequence : StepSequence() {
    public override fun custom() = true
    override fun initSteps() = arrayListOf<Step>().apply {
        add(Step(if (titles == null) Garnetix.getStr(R.string.services) else titles?.services!!, Step.CHOOSE_SERVICES))
        add(Step(Garnetix.getStr(R.string.time), Step.TIME_MULTIPLE))
    }
}
