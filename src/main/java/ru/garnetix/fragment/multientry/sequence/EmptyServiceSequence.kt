/*
 * Non-custom two-step flow: choose services, then time per worker. The services label is the
 * string resource until titles is set, and titles.services afterwards, which then must not be
 * null.
 */
package ru.garnetix.fragment.multientry.sequence

import java.util.ArrayList
import ru.garnetix.Garnetix
import ru.garnetix.R

class EmptyServiceSequence : StepSequence() {
    override fun initSteps(): ArrayList<Step> = arrayListOf<Step>().apply {
        add(
            Step(
                if (titles == null) Garnetix.getStr(
                    R.string.services
                ) else titles?.services!!, Step.CHOOSE_SERVICES
            )
        )
        add(Step(Garnetix.getStr(R.string.time), Step.TIME_WORKER))
    }

    public override fun custom() = false
}
