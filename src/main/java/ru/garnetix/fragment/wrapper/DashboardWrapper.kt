/*
 * Hosts DashboardFragment in the fragment_container layout. onCreate supplies the child and
 * onCreateView inflates the container.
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
import ru.garnetix.migration.module.navigation.dashboard.DashboardFragment

class DashboardWrapper : BaseAppFragment() {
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
        // Built with its constructor rather than a factory, and given none of the wrapper's
        // arguments.
        replaceFragmentWithoutStack(DashboardFragment())
    }

    companion object {
        fun newInstance(): DashboardWrapper {
            return DashboardWrapper().apply {
                // An empty Bundle, so arguments is non-null for instances built here.
                arguments = Bundle()
            }
        }
    }
}
