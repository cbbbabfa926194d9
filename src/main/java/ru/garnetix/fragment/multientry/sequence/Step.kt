/*
 * A Step pairs the label shown to the user with an integer ID that picks the screen for that
 * stage. toString returns only the ID, for example "46" for TIME_WORKER.
 */
package ru.garnetix.fragment.multientry.sequence

class Step(val label: String, val fragmentID: Int) {
    override fun toString(): String = fragmentID.toString()

    companion object {
        const val CHOOSE_WORKER = 32
        const val CHOOSE_WORKERS = 33
        const val WORKERS_MULTIPLE = 34
        const val SERVICES_MULTIPLE = 35
        const val WORKERS_SINGLE = 36
        const val CHOOSE_SERVICES = 37
        const val TIME_MULTIPLE = 38
        const val TIME_WORKER = 46
    }
}
