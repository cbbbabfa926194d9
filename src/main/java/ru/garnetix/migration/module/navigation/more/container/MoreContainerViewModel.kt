package ru.garnetix.migration.module.navigation.more.container

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.common.core.BaseViewModel

/**
 * The container only hosts the More screens and loads nothing itself.
 */
class MoreContainerViewModel : BaseViewModel<BaseView>() {
    override fun init() = Unit
}
