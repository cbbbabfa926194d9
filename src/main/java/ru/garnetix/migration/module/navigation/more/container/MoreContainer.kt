/*
 * Hosts the "more" section in a plain container layout and places MoreFragment in it as the first
 * child. savedInstanceState is null only on a first creation, so the child is placed once rather
 * than again on each recreation. The view model is created lazily, scoped to this fragment.
 */
package ru.garnetix.migration.module.navigation.more.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.module.navigation.more.MoreFragment

class MoreContainer : BaseAppFragment() {

    override val viewModel: MoreContainerViewModel by lazy {
        ViewModelProvider(this).get(MoreContainerViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            replaceFragmentWithoutStack(MoreFragment.newInstance(arguments))
        }

    }

    companion object {


        /**
         * Always gives an empty Bundle, so onCreate passes non-null arguments on to
         * MoreFragment.newInstance.
         */
        fun newInstance(): Fragment {
            val bundle = Bundle()
            val fragment = MoreContainer()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
