/*
 * Shows a paged grid of catalog companies with a search field and an awards banner, backed by
 * CatalogViewModel through data binding and LiveData. onCreate seeds the view model from the
 * arguments once, registers result listeners and builds a Paging whose load requests go to
 * viewModel.loadCatalog. onViewCreated wires the adapter, the span sizes, the search action and
 * the observers. The CatalogView methods either replace this screen through parent or drive
 * paging, where invalidate restarts from the first page.
 */
package ru.garnetix.migration.module.navigation.catalog

import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.FragmentCatalogMvvmBinding
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.LocationFragment
import ru.garnetix.migration.common.Paging
import ru.garnetix.migration.common.getDrwbl
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.common.recycler.GridSpanDecoration
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Filter
import ru.garnetix.migration.entity.catalog.CatalogCompany
import ru.garnetix.migration.entity.catalog.CatalogHeader
import ru.garnetix.migration.module.auth.city.ChooseCityFragment
import ru.garnetix.migration.module.navigation.catalog.filter.FilterFragment
import ru.garnetix.migration.module.navigation.catalog.list.adapter.ListAdapter
import ru.garnetix.migration.module.navigation.catalog.map.MapCatalogFragment

class CatalogFragment : LocationFragment(), CatalogView, ErrorView.ErrorListener, Toolbar.OnMenuItemClickListener {

    /**
     * Set in onCreateView and cleared in onDestroy, so every use goes through safe calls.
     */
    private var binding: FragmentCatalogMvvmBinding? = null
    /**
     * Created in onCreate, before the view exists, and bound to the recycler in onViewCreated.
     */
    private var paging: Paging? = null

    /**
     * Scoped to this fragment, so the instance and its LiveData outlive configuration changes.
     */
    override val viewModel: CatalogViewModel by lazy { ViewModelProvider(this)[CatalogViewModel::class.java] }

    /**
     * Created with the fragment, so the same adapter is reattached when the view is rebuilt;
     * clicks are only forwarded.
     */
    private val listAdapter = ListAdapter(object : CompanyClickListener {
        override fun onCompanyClicked(companyId: Int, name: String) {
            viewModel.onCompanyClicked(companyId, name)
        }

        override fun onFavoriteClicked(companyId: Int) {
            viewModel.changeFavorite(companyId)
        }
    })

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(R.string.catalog)
        // The icon is cleared only when the parent's child back stack is empty; with no parent the
        // comparison is false and nothing changes.
        if (parentFragment?.childFragmentManager?.backStackEntryCount == 0) setNavigationIcon(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are copied only into a new view model, which has no filter yet, so values a
        // kept view model holds survive the fragment's recreation.
        if (viewModel.providerFilter.value == null) {
            viewModel.providerCategory.value = arguments?.getParcelableExtra(CATEGORY, Category::class.java)
            viewModel.providerSearch.value = arguments?.getString(SEARCH)
            viewModel.filter.awards.item = arguments?.getBoolean(AWARDS) == true
            // postValue delivers the filter later on the main thread, not at once.
            viewModel.providerFilter.postValue(viewModel.filter)
            // After removal, the arguments no longer carry the awards key, so it is not forced on
            // again later.
            arguments?.remove(AWARDS)
        }
        // Bottom navigation is enabled only on the same root-screen condition as above.
        if (parentFragment?.childFragmentManager?.backStackEntryCount == 0)
            setBottomNavigationEnabled(true)
        registerFilter()
        registerCity()

        // Each request from Paging is passed on unchanged as limit and offset to loadCatalog.
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadCatalog(limit, offset)
            }
        }
    }

    override fun onLocationChanged(location: Address) {
        viewModel.onNewLocation(location)
    }

    private fun registerFilter() {
        // Results come through the activity's manager under the key "FILTER", bound to this
        // fragment's lifecycle; a bundle without a "filter" parcelable is ignored.
        requireActivity().supportFragmentManager.setFragmentResultListener("FILTER", this) { _, bundle ->
            bundle.getParcelableExtra("filter", Filter::class.java)?.let {
                viewModel.onFilterReceived(it)
            }
        }
    }

    private fun registerCity() {
        requireActivity().supportFragmentManager.setFragmentResultListener("CITY", this) { _, _ ->
            // the city result needs no handling here
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_catalog_mvvm, container, false)

        // The non-null assertion makes inflation fail at once if the layout yields no binding.
        binding = DataBindingUtil.bind<FragmentCatalogMvvmBinding>(view)!!
        // Needed so LiveData used in binding expressions updates the views.
        binding?.lifecycleOwner = this
        binding?.viewModel = viewModel

        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.catalog_menu, menu)
        // Item clicks on the activity toolbar are routed to onMenuItemClick.
        context.toolbar.setOnMenuItemClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.companies?.adapter = listAdapter
        val manager = binding?.companies?.layoutManager as GridLayoutManager?
        binding?.companies?.addItemDecoration(GridSpanDecoration(Garnetix.getDimen(R.dimen.margin_16dp)))

        // Headers, VIP companies, positions past the list (such as a footer row) and the empty
        // state take 2 spans, other companies 1. Example: for [header, company, VIP company],
        // positions 0, 1, 2, 3 give 2, 1, 2, 2.
        manager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (viewModel.providerCompanies.value?.isEmpty() == true) return 2
                if ((viewModel.providerCompanies.value?.size ?: 0) <= position) return 2
                // Items that are not headers are read as CatalogCompany to check vipTariff.
                return if (viewModel.providerCompanies.value?.get(position) is CatalogHeader ||
                    (viewModel.providerCompanies.value?.get(position) as CatalogCompany?)?.vipTariff == true
                ) 2 else 1
            }
        }

        // Restores the query kept in the view model, so a rebuilt view shows the same text.
        binding?.etCatalogSearch?.setText(viewModel.providerSearch.value ?: "")

        // Only the IME search action reloads; returning false leaves the event unconsumed.
        binding?.etCatalogSearch?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.resetAndLoad()
            }
            false
        }

        paging?.bindRecyclerView(binding?.companies)
        initObservers()
    }

    private fun initObservers() {
        // Observers use viewLifecycleOwner, so they are removed with the view while the fragment
        // lives on.
        viewModel.providerCompanies.observe(viewLifecycleOwner) {
            listAdapter.setItems(it)
        }

        viewModel.providerBanner.observe(viewLifecycleOwner) {
            // Banner and spacing are shown only when a banner exists, the awards filter is off,
            // and Garnetix.isBrand() is false.
            binding?.awardsSpacing?.isVisible = it != null && viewModel.providerFilter.value?.awards?.item != true && !Garnetix.isBrand()
            binding?.awardsBanner?.llAwards?.isVisible = it != null && viewModel.providerFilter.value?.awards?.item != true && !Garnetix.isBrand()
            binding?.awardsBanner?.tvBody?.text = it?.bodyText
            binding?.awardsBanner?.tvHeader?.text = it?.headerText
            binding?.awardsBanner?.let { binding ->
                view!!.findViewById<ImageView>(R.id.ivBackground).background = requireContext().getDrwbl(R.drawable.ic_banner_awards)
                Glide.with(binding.root).load(it?.icon).into(binding.ivIcon)

                // Tapping turns the awards filter on, publishes it and reloads from the start; the
                // banner hides on its next emission because awards is then true.
                binding.root?.setOnClickListener {
                    viewModel.filter.awards.item = true
                    viewModel.providerFilter.postValue(viewModel.filter)
                    viewModel.resetAndLoad()
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.map) {
            viewModel.onMapClicked()
        }
        // Returning false leaves the click unconsumed.
        return false
    }

    //<editor-fold desc="Permissions">
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // 1 is the location permission request
        if (requestCode == 1) {
            // The view model hears of the grant only if location is enabled; other request codes
            // also skip the super call.
            if (Garnetix.isLocationEnabled) {
                viewModel.onPermissionReceived()
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
    //</editor-fold>

    //<editor-fold desc="CatalogView">
    override fun openCompany(companyId: Int, name: String?) {
        // A null name opens nothing.
        name?.let { parent.replaceFragment(CompanyWrapper.newInstance(companyId, name)) }
    }

    override fun updatePaging(count: Int) {
        paging?.updateState(count)
    }

    override fun openFilter(filter: Filter, category: Category?) {
        parent.replaceFragment(FilterFragment.newInstance(filter, category))
    }

    override fun openMap(filter: Filter, category: Category?) {
        parent.replaceFragment(MapCatalogFragment.newInstance(filter, category))
    }

    override fun openCity() {
        parent.replaceFragment(ChooseCityFragment.newInstance())
    }

    /**
     * Reset before load, so loading restarts from the first page.
     */
    override fun invalidate() {
        paging?.reset()
        paging?.load()
    }

    /**
     * Retrying from the error view loads again without resetting, so earlier pages stay.
     */
    override fun onReloadView() {
        paging?.load()
    }
    //</editor-fold>

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released in onDestroy, not onDestroyView.
        binding = null
    }

    companion object {
        private const val CATEGORY: String = "category"
        private const val SEARCH: String = "SEARCH"
        private const val AWARDS: String = "AWARDS"

        /**
         * AWARDS is always written, false by default, and onCreate reads the arguments only when
         * the view model has no filter yet.
         */
        fun newInstance(category: Category? = null, searchQuery: String? = null, awards: Boolean = false): CatalogFragment {
            val bundle = Bundle()
            bundle.putParcelable(CATEGORY, category)
            bundle.putString(SEARCH, searchQuery)
            bundle.putBoolean(AWARDS, awards)

            return CatalogFragment().apply {
                this.arguments = bundle
            }
        }
    }
}
