/*
 * Shows the user's discounts as the DiscountsView that DiscountsViewModel drives. The view model
 * pushes the list, the empty state and navigation, and the fragment sends row clicks and reload
 * requests back to it. The binding exists only between onCreateView and onDestroyView, and each
 * view call goes through a safe call, so it does nothing while no view exists. The adapter is
 * built once per fragment instance and attached to each new RecyclerView.
 */
package ru.garnetix.migration.module.navigation.more.discounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.databinding.FragmentSaleBinding
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Discount
import ru.garnetix.util.AnalyticsHelper

class DiscountsFragment(
) : BaseAppFragment(),
        DiscountsView,
        ErrorView.ErrorListener {

    /**
     * Nullable because the view can be destroyed while the fragment lives on; it is set in
     * onCreateView and cleared in onDestroyView.
     */
    private var binding: FragmentSaleBinding? = null

    override val viewModel: DiscountsViewModel by lazy {
        ViewModelProvider(this).get(DiscountsViewModel::class.java)
    }

    private val mAdapter: DiscountsAdapter by lazy {
        // The clicked view is ignored; only the position reaches the view model, which uses it as
        // an index into its own list.
        DiscountsAdapter(SimpleItemClickListener { v: View?, position: Int -> viewModel.onDiscountClicked(position) })
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the toolbar and title come back when this screen is shown again.
        context.showToolbar()
        context.setCurrentTitle(getString(R.string.discounts_title))
        AnalyticsHelper.sendView("Скидки", this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSaleBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvDiscounts?.adapter = mAdapter
    }

    override fun updateView(discounts: List<Discount>) {
        mAdapter.setItems(discounts)
    }

    override fun openCompanyFragment(discount: Discount) {
        // Passes the discount's id and name to the company screen, which the parent opens.
        parent.replaceFragment(CompanyWrapper.newInstance(discount.id, discount.name))
    }

    override fun showEmptyView() {
        binding?.tvEmpty?.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        binding?.tvEmpty?.visibility = View.GONE
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment keeps no reference to views that are being torn
        // down.
        binding = null
        super.onDestroyView()
    }

    override fun onReloadView() {
        // A retry from the error view runs the full load again, progress bar included.
        viewModel.init()
    }

    companion object {

        @JvmStatic
        fun newInstance(): DiscountsFragment {
            return DiscountsFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
