package ru.garnetix.fragment.multientry.sequence

import java.util.ArrayList
import ru.garnetix.migration.entity.Company

abstract class StepSequence {

    var steps: ArrayList<Step>

    /**
     * Set after construction (StepFactory, CreateEntryWrapper), so the steps are built again with
     * the company's own titles.
     */
    var titles: Company.Titles? = null
        set(value) {
            field = value
            steps = initSteps()
        }

    val isCustom: Boolean = custom()

    protected abstract fun custom(): Boolean

    protected abstract fun initSteps(): ArrayList<Step>

    fun size() = steps.size

    init {
        steps = initSteps()
    }
}
