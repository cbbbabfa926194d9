/*
 * Wraps the entries screen. In onCreate it creates an EntriesFragment and passes it to
 * replaceFragmentWithoutStack, which places it in the container layout that onCreateView inflates.
 * The view model is created lazily and scoped to this fragment.
 */
package ru.garnetix.fragment.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.fragment.entry.EntriesFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment

class EntriesWrapper : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle given to newInstance is not forwarded to the child here; it stays only in
        // this wrapper's arguments.
        replaceFragmentWithoutStack(EntriesFragment())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_container, container, false)

    companion object {

        // Stores the caller's bundle as this fragment's arguments without changing it.
        fun newInstance(bundle: Bundle) = EntriesWrapper().apply {
            arguments = bundle
        }
    }
}
