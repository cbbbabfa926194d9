package ru.garnetix.factory

import ru.garnetix.Garnetix
import ru.garnetix.listener.dashboard.DashboardEvent
import ru.garnetix.migration.entity.retrofit.response.HomeResponse
import ru.garnetix.view.dashboard.DashboardWidget

/**
 * Builds the dashboard widgets from the home response. The same callbacks list is handed to every
 * widget; the widgets are made with the application context, as no screen is given.
 */
class DashboardWidgetFactory(val callbacks: ArrayList<DashboardEvent>) {

    fun createWidgets(response: HomeResponse): ArrayList<DashboardWidget<*>> =
        createDashboardWidgets(response.data, Garnetix.appContext, this)
}
