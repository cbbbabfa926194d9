package ru.garnetix.migration.common

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.common.core.BaseViewModel

/**
 * For screens that load nothing through their view model; they use its queries, error handling
 * and progress helpers directly.
 */
class BlankViewModel : BaseViewModel<BaseView>() {
    override fun init() = Unit
}
