/*
 * Hosts the balance list. Once the view exists, the adapter is attached and viewModel.init loads
 * the balances, which come back through the BalanceView callbacks to fill the list or show the
 * empty label. Tapping a row sends its position to the view model, which calls openBalanceFragment
 * to replace this screen with the operations for that balance. The binding exists only between
 * onCreateView and onDestroyView, and its users go through safe calls. A retry from the error view
 * runs the full load again.
 */
package ru.garnetix.migration.module.navigation.more.balance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.databinding.FragmentBalanceBinding
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Balance
import ru.garnetix.migration.module.navigation.more.operations.OperationsFragment
import ru.garnetix.util.AnalyticsHelper

class BalanceFragment : BaseAppFragment(), BalanceView, ErrorView.ErrorListener {
    private var binding: FragmentBalanceBinding? = null
    /**
     * Scoped to this fragment through ViewModelProvider, and lazy so that it is created on first
     * use.
     */
    private val balanceViewModel: BalanceViewModel by lazy {
        ViewModelProvider(this).get(
            BalanceViewModel::class.java
        )
    }
    override val viewModel: BalanceViewModel
        get() = balanceViewModel

    /**
     * Built once for each fragment instance and reused when the view is recreated.
     */
    private val mAdapter: BalanceAdapter by lazy {
        BalanceAdapter(SimpleItemClickListener { view, position ->
            viewModel.onBalanceClicked(
                position
            )
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the toolbar and title are set again whenever this screen becomes
        // active.
        context.showToolbar()
        context.setCurrentTitle(getString(R.string.balance_title))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Sends an analytics screen view each time the view is created, with a fixed title.
        AnalyticsHelper.sendView("Баланс", this)

        val binding = FragmentBalanceBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvBalance?.adapter = mAdapter

        // Called after the adapter is attached so that loaded balances have a list to go into.
        viewModel.init()
    }

    override fun updateView(balances: List<Balance>) {
        mAdapter.setItems(balances)
    }

    override fun openBalanceFragment(balance: Balance) {
        // Passes "balance" as the kind of operations list, and the iso argument may be null.
        parent.replaceFragment(OperationsFragment.newInstance(balance.id, balance.name, "balance", balance.currency?.iso))
    }

    override fun showEmptyView() {
        binding?.tvEmpty?.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        binding?.tvEmpty?.visibility = View.GONE
    }

    override fun onDestroyView() {
        // Cleared before super, so that later view callbacks using binding?. do nothing.
        binding = null
        super.onDestroyView()
    }

    /**
     * A retry repeats the whole load, including the progress bar.
     */
    override fun onReloadView() {
        viewModel.init()
    }

    companion object {
        /**
         * The bundle is empty and is set only so that arguments is not null.
         */
        fun newInstance(): BalanceFragment {
            val bundle = Bundle()
            val fragment = BalanceFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
