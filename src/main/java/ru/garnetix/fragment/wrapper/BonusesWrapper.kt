/*
 * Hosts BonusesFragment in the fragment_container layout and forwards the wrapper's own arguments
 * Bundle to it, so whatever a caller puts into the wrapper's arguments reaches BonusesFragment.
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
import ru.garnetix.migration.module.navigation.more.bonuses.BonusesFragment

class BonusesWrapper : BaseAppFragment() {
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The apply block overwrites any arguments BonusesFragment.newInstance set.
        // this@BonusesWrapper is needed because a bare arguments inside apply would refer to the
        // child.
        replaceFragmentWithoutStack(BonusesFragment.newInstance().apply { arguments = this@BonusesWrapper.arguments })
    }

    companion object {
        const val BONUS_PUSH_CODE = 799

        fun newInstance(): BonusesWrapper {
            return BonusesWrapper().apply {
                // Starts empty, so arguments is non-null when forwarded to the child.
                arguments = Bundle()
            }
        }
    }
}
