/*
 * Callbacks through which the view model pushes loaded operations, paging size and empty state to
 * the screen.
 */
package ru.garnetix.migration.module.navigation.more.operations

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.Operation

interface OperationsView : BaseView {

    fun updateView(operations: List<Operation>)

    fun updatePaging(size: Int)

    fun showEmptyView()

    fun hideEmptyView()
}
