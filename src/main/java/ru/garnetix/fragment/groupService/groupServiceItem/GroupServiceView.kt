/*
 * Callback through which the view model hands a loaded group service to the screen.
 */
package ru.garnetix.fragment.groupService.groupServiceItem

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.groupservice.GroupService

interface GroupServiceView : BaseView {
    fun updateView(groupService: GroupService)
}
