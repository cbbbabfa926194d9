/*
 * Shows the list of the user's bonus accounts. The view model loads the data and drives this
 * fragment through the BonusesView calls: updateView feeds the adapter, and the empty-view calls
 * toggle the empty label. openOperationsFragment swaps in the operations screen, and
 * showEntryDialog starts a booking. A tap travels from the adapter to the click listener, then to
 * the view model, and back to this view. The binding exists only between onCreateView and
 * onDestroyView.
 */
package ru.garnetix.migration.module.navigation.more.bonuses

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.databinding.FragmentBonusesBinding
import ru.garnetix.fragment.CreateAppointmentDialog
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.company.CompanyInfo
import ru.garnetix.migration.entity.retrofit.response.UserBonusesResponse
import ru.garnetix.migration.module.navigation.more.operations.OperationsFragment
import ru.garnetix.util.AnalyticsHelper

class BonusesFragment : BaseAppFragment(), BonusesView {
    private var binding: FragmentBonusesBinding? = null

    /**
     * This is lazy so the adapter is built on first use in onViewCreated, after
     * bonusesClickListener (declared further down) has been initialized. An eager initializer here
     * would run first and pass null.
     */
    private val mAdapter by lazy { BonusesAdapter(bonusesClickListener) }

    companion object {
        @JvmStatic
        fun newInstance(): BonusesFragment {

            // No arguments are put into the bundle.
            val args = Bundle()

            val fragment = BonusesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override val viewModel: BonusesViewModel by lazy {
        // The view model is scoped to this fragment, so it survives configuration changes for as
        // long as the fragment does.
        ViewModelProvider(this).get(BonusesViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        context.showToolbar()
        context.setCurrentTitle(getString(R.string.bonuses_title))
        AnalyticsHelper.sendView("Бонусы", this)
    }

    /**
     * Both kinds of tap go straight to the view model, which decides what to open.
     */
    private val bonusesClickListener = object : BonusesClickListener {
        override fun onBonusesClick(bonuses: UserBonusesResponse.Bonuses) {
            viewModel.onBonusesClicked(bonuses)
        }

        override fun onEntryClick(bonuses: UserBonusesResponse.Bonuses) {
            viewModel.onEntryClicked(bonuses)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBonusesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvBonuses?.adapter = mAdapter
    }

    override fun updateView(bonuses: List<UserBonusesResponse.Bonuses>) {
        mAdapter.setItems(bonuses)
    }

    override fun openOperationsFragment(bonuses: UserBonusesResponse.Bonuses) {
        // The operations screen receives the account id, the name, the fixed type "bonus" and the
        // currency ISO code, which may be null.
        parent.replaceFragment(OperationsFragment.newInstance(bonuses.id, bonuses.name, "bonus", bonuses.currency?.iso))
    }

    override fun showEntryDialog(company: CompanyInfo) {
        // Workers open EntryActivity with the master preset and request code ENTRY_CREATED.
        // Everyone else gets the appointment dialog.
        if (company.isWorker) {
            val intent = Intent(context, EntryActivity::class.java)
            intent.putExtra("toolbar_color", context.toolbarColor)
            intent.putExtra("beauty_shop", company.ejectCompany())
            intent.putExtra("master_id", company.workerID)
            context.startActivityForResult(intent, Garnetix.ENTRY_CREATED)
        } else {
            // The dialog is shown on the child fragment manager, so it is tied to this fragment.
            CreateAppointmentDialog.newInstance(company).show(childFragmentManager)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Relaunch the returned intent from the hosting activity
        if (requestCode == GarnetixActivity.SERVICES_OR_WORKER && data != null) {
            // A fragment with no attached activity starts nothing.
            val host = activity ?: return
            // With the selector cleared, both resolution and launch use the intent's own action,
            // data and component.
            data.selector = null
            val component = data.resolveActivity(host.packageManager)
            // Only an intent that resolves to an activity in this app's own package is started.
            // Any other intent is dropped.
            if (component != null && component.packageName == host.packageName) {
                // Removing these flags means the relaunched intent passes on no URI read, write,
                // persistable or prefix grants.
                data.removeFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                )
                // Setting the resolved component makes the launch go to exactly the activity that
                // was just checked.
                data.component = component
                // This is started from the host activity with ENTRY_CREATED, so the result reaches
                // that activity rather than this fragment.
                host.startActivityForResult(data, Garnetix.ENTRY_CREATED)
            }
        }
    }

    override fun showEmptyView() {
        // The binding is asserted non-null, so calling this before onCreateView or after
        // onDestroyView throws.
        binding!!.tvEmpty.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        binding!!.tvEmpty.visibility = View.GONE
    }

    override fun onDestroyView() {
        // Clearing the binding lets the old view hierarchy be collected while the fragment
        // instance lives on, for example on the back stack.
        binding = null
        super.onDestroyView()
    }

    /**
     * The fragment's listener object implements this, and the adapter's cards call it.
     */
    interface BonusesClickListener {
        fun onBonusesClick(bonuses: UserBonusesResponse.Bonuses)

        fun onEntryClick(bonuses: UserBonusesResponse.Bonuses)
    }
}
