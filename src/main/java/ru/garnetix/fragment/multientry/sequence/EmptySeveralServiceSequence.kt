/*
 * Non-custom three-step flow: services, several workers, then a shared time step. Once titles is
 * assigned, the first two labels change from string resources to titles.services and
 * titles.resources.
 */
package ru.garnetix.fragment.multientry.sequence

import java.util.ArrayList
import ru.garnetix.Garnetix
import ru.garnetix.R

class EmptySeveralServiceSequence : StepSequence() {
    override fun initSteps(): ArrayList<Step> = arrayListOf<Step>().apply {
        add(Step(if (titles == null) Garnetix.getStr(R.string.services) else titles?.services!!, Step.CHOOSE_SERVICES))
        add(Step(if (titles == null) Garnetix.getStr(R.string.workers) else titles?.resources!!, Step.WORKERS_MULTIPLE))
        add(Step(Garnetix.getStr(R.string.time), Step.TIME_MULTIPLE))
    }

    public override fun custom() = false
}
