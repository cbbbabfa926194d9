/*
 * Hosts BalanceFragment inside the generic fragment_container layout. onCreate hands a new
 * BalanceFragment to replaceFragmentWithoutStack, and onCreateView inflates the container for it.
 */
package ru.garnetix.fragment.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.module.navigation.more.balance.BalanceFragment

class BalanceWrapper : BaseAppFragment() {
    /**
     * Created lazily on first access and scoped to this fragment; the wrapper keeps no other
     * state.
     */
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before onCreateView has inflated the container, and passes none of the
        // wrapper's own arguments to the child.
        replaceFragmentWithoutStack(BalanceFragment.newInstance())
    }

    companion object {
        fun newInstance(): BalanceWrapper {
            return BalanceWrapper().apply {
                // An empty Bundle, so arguments is non-null for instances built here.
                arguments = Bundle()
            }
        }
    }
}
