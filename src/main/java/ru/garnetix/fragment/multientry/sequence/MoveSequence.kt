/*
 * Custom flow with one time-per-worker step. Its label ignores titles, so setting titles rebuilds
 * the same list.
 */
package ru.garnetix.fragment.multientry.sequence

import java.util.ArrayList
import ru.garnetix.Garnetix
import ru.garnetix.R

class MoveSequence : StepSequence() {
    override fun initSteps(): ArrayList<Step> = arrayListOf<Step>().apply {
        add(Step(Garnetix.getStr(R.string.time), Step.TIME_WORKER))
    }

    override fun custom() = true
}
