package ru.garnetix.fragment.multientry.sequence

import java.util.ArrayList
import ru.garnetix.migration.entity.Company

abstract class StepSequence {

    var steps: ArrayList<Step>

    var titles: Company.Titles? = null

    val isCustom: Boolean = custom()

    protected abstract fun custom(): Boolean

    protected abstract fun initSteps(): ArrayList<Step>

    fun size() = steps.size

    init {
        steps = initSteps()
    }
}
