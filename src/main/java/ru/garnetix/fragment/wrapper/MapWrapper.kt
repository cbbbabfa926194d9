/*
 * Passes a company through fragment arguments to the map screen. newInstance stores the possibly
 * null Company under the "beauty_shop" key, and onCreate reads it back into the company field. It
 * then builds the child MapFragment from that value, so the key must match in both places. A null
 * company reaches the child as null.
 */
package ru.garnetix.fragment.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.fragment.MapFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Company

class MapWrapper : BaseAppFragment() {

    private var company: Company? = null

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads from arguments, not savedInstanceState, because the framework keeps fragment
        // arguments across recreation. Missing arguments give null.
        company = arguments?.getParcelable("beauty_shop")

        replaceFragmentWithoutStack(
            MapFragment.newInstance(company)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_container, container, false)

    companion object {

        // Lets Java callers use MapWrapper.newInstance without going through Companion.
        @JvmStatic
        fun newInstance(company: Company?) = MapWrapper().apply {
            val args = Bundle()

            args.putParcelable("beauty_shop", company)

            arguments = args
        }
    }
}
