/*
 * Hosts a single WebFragment for the URL and title passed as intent extras, with a close icon on
 * the toolbar.
 */
package ru.garnetix.migration.module.web.customtabs

import android.os.Bundle

import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.migration.module.web.WebFragment

class WebViewActivity : BaseActivity() {

    companion object {
        const val ARGUMENT_URL = "ARGUMENT_URL"
        const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
    }

    override val layoutId: Int
        get() = R.layout.activity_auth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbar.setNavigationIcon(R.drawable.ic_close)

        val url = intent.getStringExtra(ARGUMENT_URL)
        // Without a title extra the toolbar shows the URL itself.
        val title = intent.getStringExtra(ARGUMENT_TITLE) ?: url

        // No back stack entry is added, so closing leaves the activity.
        replaceFragmentWithoutStack(WebFragment.newInstance(url, title))
    }
}
