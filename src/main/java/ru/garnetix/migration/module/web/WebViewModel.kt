package ru.garnetix.migration.module.web

import ru.garnetix.migration.common.core.BaseViewModel

/**
 * The page comes from the screen's arguments, so there is nothing to load here.
 */
class WebViewModel : BaseViewModel<WebBaseView>() {
    override fun init() = Unit
}
