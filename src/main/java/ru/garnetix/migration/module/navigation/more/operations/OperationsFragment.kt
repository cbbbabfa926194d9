/*
 * Screen that lists one company's bonus or balance operations, loaded page by page. newInstance
 * packs the company id, title, type and currency code into the arguments. onCreate reads them,
 * builds the adapter, hands id and type to the fragment-scoped view model, and creates a Paging
 * object whose load requests go to the view model. The view model answers through the
 * OperationsView methods here, which update the adapter, the paging state and the empty message.
 */
package ru.garnetix.migration.module.navigation.more.operations

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.R
import ru.garnetix.databinding.FragmentOperationsBinding
import ru.garnetix.migration.common.Paging
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Operation
import ru.garnetix.util.AnalyticsHelper

class OperationsFragment : BaseAppFragment(), OperationsView {

    /**
     * ViewModelProvider scoped to this fragment returns the same instance across configuration
     * changes, so operations that are already loaded outlive the view.
     */
    override val viewModel: OperationsViewModel by lazy {
        ViewModelProvider(this).get(OperationsViewModel::class.java)
    }

    /**
     * Non-null only between onCreateView and onDestroyView, which is why the view model callbacks
     * use safe calls on it.
     */
    private var binding: FragmentOperationsBinding? = null

    private var mAdapter: OperationsAdapter? = null
    private var mPaging: Paging? = null

    override fun onResume() {
        super.onResume()
        getContext().showToolbar()
        AnalyticsHelper.sendView("Операции по балансу/бонусам", this)
        arguments?.let {
            val title = it.getString(ARGUMENT_TITLE)
            if (!TextUtils.isEmpty(title)) {
                getContext().setCurrentTitle(title!!)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val companyId = arguments?.getString(ARGUMENT_ID)
        val currencyIso = arguments?.getString(ARGUMENT_ISO)
        val type = arguments?.getString(ARGUMENT_TYPE)
        mAdapter = OperationsAdapter(type, currencyIso)
        // Without a company id the adapter still exists, but the view model gets no arguments and
        // mPaging stays null, so nothing is ever loaded.
        if (TextUtils.isEmpty(companyId)) {
            return
        }

        viewModel.readArgs(companyId, type)

        mPaging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadOperations(limit, offset)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOperationsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            val type = it.getString(ARGUMENT_TYPE)
            // An empty or missing type keeps the layout's default empty text; "bonus" picks the
            // bonus message, and any other type picks the balance one.
            if (!TextUtils.isEmpty(type)) {
                if (type == "bonus") {
                    binding!!.tvEmpty.setText(R.string.bonuses_operations_empty)
                } else {
                    binding!!.tvEmpty.setText(R.string.balance_operations_empty)
                }
            }
        }
        binding?.rvOperations?.adapter = mAdapter
        // Does nothing when onCreate returned early, because mPaging is then null.
        mPaging?.bindRecyclerView(binding?.rvOperations)
    }

    override fun updateView(operations: List<Operation>) {
        mAdapter?.setItems(operations)
    }

    override fun updatePaging(size: Int) {
        // Passes the number of items held beyond the paging's current offset; for example, 30
        // items with offset 20 give 10.
        mPaging?.let { it.updateState(size - it.offset) }
    }

    override fun showEmptyView() {
        binding?.tvEmpty?.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        binding?.tvEmpty?.visibility = View.GONE
    }

    override fun onDestroyView() {
        // Dropping the binding here turns later view model callbacks into no-ops through the safe
        // calls, instead of letting them touch destroyed views.
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARGUMENT_ID = "ARGUMENT_ID"
        private const val ARGUMENT_ISO = "ARGUMENT_ISO"
        private const val ARGUMENT_TYPE = "ARGUMENT_TYPE"
        private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"

        @JvmStatic
        fun newInstance(id: String?, title: String?, type: String?, iso: String?): OperationsFragment {
            val bundle = Bundle()
            bundle.putString(ARGUMENT_ID, id)
            bundle.putString(ARGUMENT_ISO, iso)
            bundle.putString(ARGUMENT_TYPE, type)
            bundle.putString(ARGUMENT_TITLE, title)
            val fragment = OperationsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
