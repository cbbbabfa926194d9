/*
 * Hosts the discounts screen in a fragment whose view is only a container layout, filled once in
 * onCreate with a new DiscountsFragment. The child receives this wrapper's own arguments bundle by
 * reference, so whatever a caller puts there reaches the child. The view model is created lazily
 * and scoped to this fragment.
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
import ru.garnetix.migration.module.navigation.more.discounts.DiscountsFragment

/** Контейнер для [DiscountsFragment].
 *
 */
class DiscountsWrapper : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragmentWithoutStack(DiscountsFragment.newInstance().apply {
            arguments = this@DiscountsWrapper.arguments
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_container, container, false)

    companion object {

        // Sets an empty bundle so the arguments forwarded to the child in onCreate are never null.
        fun newInstance() = DiscountsWrapper().apply {
            arguments = Bundle()
        }
    }
}
