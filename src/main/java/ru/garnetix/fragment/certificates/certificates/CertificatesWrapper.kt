/*
 * Container fragment. It inflates a plain fragment_container layout and, in onCreate, places a
 * CertificatesFragment in it without a back stack entry. It uses a BlankViewModel because it loads
 * no data of its own. Its own arguments are handed to the child, so whatever the wrapper was
 * created with reaches the list screen.
 */
package ru.garnetix.fragment.certificates.certificates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment

class CertificatesWrapper : BaseAppFragment() {
    override val viewModel: BlankViewModel get() {
        return ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, before onCreateView has inflated the container layout.
        replaceFragmentWithoutStack(
            CertificatesFragment.newInstance().apply {
                // The bundle is shared, not copied. From newInstance it is empty.
                arguments = this@CertificatesWrapper.arguments
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    companion object {
        fun newInstance(): CertificatesWrapper {
            val args = Bundle()
            val fragment = CertificatesWrapper()
            fragment.arguments = args
            return fragment
        }
    }
}
