/*
 * Bottom sheet that lets the user start an appointment for a company by service, by specialist or,
 * when enabled, through group services. The company comes from the arguments. If it has no titles,
 * execute loads it from the API before setup; otherwise setup runs at once. setup fills the option
 * labels from the titles and hides options based on the company flags. Each option launches
 * EntryActivity for a result through the host, or swaps in GroupServicesFragment, and then
 * dismisses the sheet.
 */
package ru.garnetix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import kotlin.jvm.JvmStatic

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.fragment.groupService.groupServices.GroupServicesFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.common.core.BaseBottomDialog
import ru.garnetix.migration.entity.company.CompanyInfo
import androidx.lifecycle.ViewModelProvider

class CreateAppointmentDialog : BaseBottomDialog() {
    override val title: String
        get() = ""
    override var isToolbar: Boolean = false
    var company: CompanyInfo? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_bottom_create_appointment, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        (v.parent as View).setBackgroundColor(Garnetix.getClr(R.color.transparent))
        v.setBackgroundColor(Garnetix.getClr(R.color.transparent))

        company = arguments?.getParcelableExtra(BEAUTY_SHOP, CompanyInfo::class.java)
        // A null company also has null titles, so it goes through the load path too.
        if (company?.titles == null) {
            execute()
        } else {
            setup()
        }
    }

    /**
     * The result code is ignored; every close takes the same path.
     */
    override fun closeDialog(code: Int) {
        closeDialog()
    }

    private fun setup() {
        company?.titles?.let { titles ->
            requireView().findViewById<TextView>(R.id.services).text = titles.services
            requireView().findViewById<TextView>(R.id.specialists).text = titles.resources
            requireView().findViewById<TextView>(R.id.groupServices).text = titles.groups
        }

        // The group services row stays visible only when the flag is true; otherwise both the row
        // and its separator are removed with GONE.
        if (company != null && company!!.isGroupServicesEnabled) {
            requireView().findViewById<View>(R.id.groupServicesSeparator).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.groupServicesSeparator).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.groupServices).visibility = View.GONE
            requireView().findViewById<View>(R.id.groupServicesSeparator).visibility = View.GONE
        }

        company?.let { c ->
            if (c.isMaster) {
                requireView().findViewById<TextView>(R.id.specialists).visibility = View.GONE
            }
        }

        requireView().findViewById<TextView>(R.id.cancel).setOnClickListener {
            closeDialog()
        }

        requireView().findViewById<TextView>(R.id.services).setOnClickListener {
            // The services and specialists options differ only in the third argument (33 vs 22).
            // Both use request code ENTRY_CREATED.
            getContext().startActivityForResult(
                EntryActivity.getIntent(getContext(), company?.ejectCompany(), EntryActivity.FROM_SERVICE),
                Garnetix.ENTRY_CREATED
            )
            // dismissAllowingStateLoss avoids an exception if the host has already saved its state
            // after launching the activity.
            dismissAllowingStateLoss()
        }

        requireView().findViewById<TextView>(R.id.specialists).setOnClickListener {
            getContext().startActivityForResult(
                EntryActivity.getIntent(getContext(), company?.ejectCompany(), EntryActivity.FROM_WORKER),
                Garnetix.ENTRY_CREATED
            )
            dismissAllowingStateLoss()
        }

        requireView().findViewById<TextView>(R.id.groupServices).setOnClickListener {
            company?.let {
                // If either parent level is null nothing is replaced, but the sheet is still
                // dismissed.
                parent?.parent?.replaceFragment(
                    GroupServicesFragment.newInstance(
                        it.ejectCompany()
                    )
                )
            }
            dismissAllowingStateLoss()
        }
    }

    private fun execute() {
        // Without a company, the request is made with id 0.
        viewModel.executeQuery(
            viewModel.repository.apiLoadCompany(company?.id ?: 0),
            {
                if (it.isError) {
                    viewModel.onError(it.error)
                    // On an error response, the company passed in is bound as it is, so the
                    // click handlers still work.
                    setup()
                    return@executeQuery
                }
                // The loaded data replaces the argument company; if it is null, setup binds no
                // labels, hides group services and launches with a null company.
                company = it.data
                // The loaded company always has vip cleared before use.
                company?.vip = false

                setup()
            },
            {
                // On a failure callback only the error is reported: setup is not called, so the
                // labels and click handlers stay unbound.
                viewModel.onError(it)
            }
        )
    }
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    companion object {
        private const val BEAUTY_SHOP = "beauty_shop"

        @JvmStatic
        fun newInstance(company: CompanyInfo?): CreateAppointmentDialog {
            val args = Bundle()
            args.putParcelable(BEAUTY_SHOP, company)
            val fragment = CreateAppointmentDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
