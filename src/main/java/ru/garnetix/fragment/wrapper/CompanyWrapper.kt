package ru.garnetix.fragment.wrapper

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.fragment.CompanyFragmentV2
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment

class CompanyWrapper : BaseAppFragment() {
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    /**
     * Set by a CLEAR result in onActivityResult and consumed exactly once in the next onResume.
     */
    private var clear = false

    override fun onResume() {
        super.onResume()
        // After a CLEAR result, pop the child back stack down to its first entry
        if (clear) {
            clear = false
            if (childFragmentManager.backStackEntryCount == 0) return
            // The !! throws if the first child back stack entry was added without a name.
            popBackStackInclusive(childFragmentManager.getBackStackEntryAt(0).name!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With arguments present the id comes from "bsID", which is 0 when the key is absent.
        // Without arguments it comes from the host, which must be a GarnetixActivity or the cast
        // throws.
        val id = if (arguments != null) {
            arguments?.getInt("bsID")
        } else {
            (context as GarnetixActivity).brandCompany?.id
        }
        // Unlike the id, the title falls back to the brand company name whenever "title" is null,
        // even if arguments exist.
        val title = arguments?.getString("title") ?: (context as GarnetixActivity).brandCompany?.companyName
        // A missing brandCompany gives id 0.
        replaceFragmentWithoutStack(CompanyFragmentV2.newInstance(id ?: 0, title))
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only the request code is checked; resultCode and data are ignored.
            CLEAR -> clear = true
        }
    }

    companion object {
        const val CLEAR = 232

        @JvmStatic
        fun newInstance(companyID: Int, companyName: String? = null): CompanyWrapper {
            return CompanyWrapper().apply {
                arguments = Bundle().apply {
                    putInt("bsID", companyID)
                    putString("title", companyName)
                }
            }
        }
    }
}
