/*
 * Hosts the catalog screen in a plain container layout and adds CatalogFragment as its child only
 * on first creation. It has no logic of its own and uses a blank view model.
 */
package ru.garnetix.migration.module.navigation.catalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment

class CatalogWrapper : BaseAppFragment() {

    /**
     * A blank view model satisfies the base fragment, which requires one.
     */
    override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    companion object {
        /**
         * The argument bundle starts empty; onCreate passes it on to the child.
         */
        fun newInstance(): CatalogWrapper {
            val args = Bundle()
            val fragment = CatalogWrapper()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    /**
     * The child fragment is added on first creation; after recreation the restored one is kept.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // The child gets this wrapper's own arguments Bundle, so anything set on the wrapper
            // reaches the catalog fragment.
            replaceFragmentWithoutStack(CatalogFragment.newInstance().apply { arguments = this@CatalogWrapper.arguments })
        }
    }

}
