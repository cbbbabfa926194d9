/*
 * Operations a navigation screen exposes: selecting, reselecting and showing tabs, and drawing
 * badge counts on them.
 */
package ru.garnetix.migration.module.navigation

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.Badges

interface NavigationView : BaseView {
    fun selectOtherItem(pos: Int)
    fun setupBadge(b: Badges)
    fun selectFragment(pos: Int, alreadySelected: Boolean)
    fun reSelectFragment(pos: Int)
    fun showSelectedTab(selectedItemId: Int)
}
