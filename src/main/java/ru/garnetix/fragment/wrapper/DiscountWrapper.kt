/*
 * Hosts DealsFragment in fragment_container and passes it the id stored under "bsID" in the
 * wrapper's arguments.
 */
package ru.garnetix.fragment.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.fragment.deal.DealsFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment

class DiscountWrapper : BaseAppFragment() {
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 when "bsID" is missing, and null arguments also give 0. For example,
        // newInstance() leads to DealsFragment.newInstance(0).
        replaceFragmentWithoutStack(DealsFragment.newInstance(if (arguments != null) arguments!!.getInt("bsID") else 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    companion object {
        /**
         * Exposes newInstance as a static Java method; the default id of 0 applies only to Kotlin
         * callers.
         */
        @JvmStatic
        fun newInstance(id: Int = 0): DiscountWrapper {
            return DiscountWrapper().apply {
                // The id is stored even when it is 0, so arguments is non-null for instances built
                // here.
                arguments = Bundle().apply { putInt("bsID", id) }
            }
        }
    }


}
