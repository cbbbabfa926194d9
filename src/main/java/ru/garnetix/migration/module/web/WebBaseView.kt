/*
 * The web screen receives the url it should show through updateView.
 */
package ru.garnetix.migration.module.web

import ru.garnetix.migration.common.core.BaseView

interface WebBaseView : BaseView {
    fun updateView(url: String)
}
