/*
 * Shows a paged list of deals in a RecyclerView. Paging asks for more items, and query() loads one
 * page using the paging limit, the paging offset and the current city id. Each page is appended
 * both to the local discounts list and to the adapter. An error is passed to the view model along
 * with a flag saying whether the list is still empty, and onReloadView resets paging and queries
 * again. The "bsID" argument decides which adapter class is built.
 */
package ru.garnetix.fragment.deal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.functions.Consumer
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.discount.DealAdapter
import ru.garnetix.adapter.discount.DealsCompanyListAdapter
import ru.garnetix.adapter.discount.DiscountsAdapter
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.Paging
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Deal
import ru.garnetix.migration.entity.retrofit.response.DealsResponse
import ru.garnetix.util.AnalyticsHelper

class DealsFragment : BaseAppFragment(), ErrorView.ErrorListener {
    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.discounts))
        // The icon is cleared only when the grandparent's child back stack is empty; if any
        // fragment in that chain is null, the comparison with 0 is false and nothing happens.
        if (parentFragment?.parentFragment?.childFragmentManager?.backStackEntryCount==0){
            setNavigationIcon(null)
        }
        AnalyticsHelper.sendView("Акции",this)
    }

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (parentFragment?.parentFragment?.childFragmentManager?.backStackEntryCount==0){
            setBottomNavigationEnabled(true)
        }
        // The limit and offset passed in are ignored, because query() reads them back from paging.
        paging = object :Paging(){
            override fun onLoadMore(limit: Int, offset: Int) {
                query()
            }
        }
        // A missing argument gives 0, which later selects DealAdapter rather than
        // DealsCompanyListAdapter.
        company = arguments?.getInt("bsID")?:0
        setHasOptionsMenu(true)
    }

    companion object {
        fun newInstance(companyId: Int = 0) = DealsFragment().also { it.arguments= Bundle().apply { putInt("bsID", companyId) } }
    }

    /**
     * The adapter is lazy, so it is first built in onViewCreated, after onCreate has set company.
     * Both adapter classes are then cast to DiscountsAdapter and RecyclerView.Adapter.
     */
    private val adapter by lazy { if (company==0)DealAdapter(createItemClickListener())
    else DealsCompanyListAdapter(createItemClickListener()) }

    private fun createItemClickListener() = SimpleItemClickListener { _, position ->
        Bundle().apply { putInt("discount_id", discounts[position].id) }
        // The position indexes discounts, which receives the same items in the same order as the
        // adapter.
        parent.replaceFragment(DealFragment.newInstance(discounts[position].id))
    }

    private var company = 0

    lateinit var paging: Paging
    private val discounts = ArrayList<Deal>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_discounts, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        paging.bindRecyclerView(requireView().findViewById(R.id.discount_list))
        // When the view is recreated, the new adapter binding is seeded with a copy of every deal
        // loaded so far.
        requireView().findViewById<RecyclerView>(R.id.discount_list).adapter = adapter as RecyclerView.Adapter<*>
        (adapter as DiscountsAdapter).setDiscounts(ArrayList(discounts))
    }

    private fun query() {
        // The progress bar appears only while nothing is loaded yet; later pages load under the
        // existing list.
        if (discounts.isEmpty()) showProgressBar()
        viewModel.repository.apiLoadDeals(paging.limit, paging.offset,viewModel.repository.city.id).apply {
            viewModel.executeQuery(this, Consumer<DealsResponse> {
                if (it.isError) {
                    viewModel.onPagingError(it.error, discounts.isEmpty())
                    return@Consumer //должен выйти из  Consumer точно
                }
                hideProgressBar();hideErrorView()
                it.data.list.also { list ->
                    discounts.addAll(list)
                    (adapter as DiscountsAdapter).addDiscounts(list)
                    paging.updateState(list.size)

                    // For example, if the first response holds an empty list, discounts stays
                    // empty and the message becomes visible; an empty later page leaves it hidden.
                    if (discounts.isEmpty())requireView().findViewById<RelativeLayout>(R.id.message)?.visibility=View.VISIBLE
                }
            }) {
                // A failure of the request itself is reported the same way as an error response.
                viewModel.onPagingError(it, discounts.isEmpty())
            }
        }
    }

    override fun onReloadView() {
        // Paging is reset first, so the query reads the reset limit and offset.
        paging.reset();
        query()
    }

}
