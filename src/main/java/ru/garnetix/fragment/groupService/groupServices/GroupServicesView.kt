/*
 * Lets the view model hand each loaded page of group services to the screen.
 */
package ru.garnetix.fragment.groupService.groupServices

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.retrofit.response.GroupServicesResponse

interface GroupServicesView : BaseView {

    /** загрузка списка услуг */
    fun addLoadedServices(data: GroupServicesResponse.Data)
}
