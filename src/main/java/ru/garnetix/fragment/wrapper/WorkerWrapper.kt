/*
 * Carries a company and a worker id from the caller to the worker screen through fragment
 * arguments. newInstance writes them under "beauty_shop" and "master_id". onCreate reads both back
 * into fields and builds the child WorkerFragment from them. Each key is used on both sides, so
 * renaming one without the other breaks the hand-off.
 */
package ru.garnetix.fragment.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.fragment.worker.WorkerFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.entity.Company

class WorkerWrapper : BaseAppFragment() {

    private var company : Company? = null

    /**
     * Stays 0 when no id was supplied.
     */
    private var workerID : Int = 0

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the company with the project's getParcelableExtra helper, passing the expected
        // class explicitly.
        company = arguments?.getParcelableExtra(
            "beauty_shop", Company::class.java
        )

        // Bundle.getInt already returns 0 for a missing key, and the elvis operator covers null
        // arguments, so both cases yield 0.
        workerID = arguments?.getInt("master_id") ?: 0

        replaceFragmentWithoutStack(WorkerFragment.newInstance(company, workerID))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_container, container, false)

    companion object {

        @JvmStatic
        fun newInstance(company: Company?, workerId: Int) = WorkerWrapper().apply {
            val args = Bundle()

            args.putParcelable("beauty_shop", company)
            args.putInt("master_id", workerId)

            arguments = args
        }
    }
}
