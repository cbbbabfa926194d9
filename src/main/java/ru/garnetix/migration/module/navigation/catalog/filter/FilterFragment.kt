/*
 * Runs the filter settings screen and passes an edited Filter back to the screen that opened it.
 * onCreate copies the filter, optional category and map flag from the arguments into
 * FilterViewModel, and the layout is data-bound to that view model. The view model calls back
 * through the FilterView methods to open multi-select lists, single-choice dialogs or city
 * selection. Those sub-screens return an edited FilterModel under "SUB_FILTER", which is merged
 * into providerFilter. applyFilter sends the result under "FILTER" and pops this screen.
 */
package ru.garnetix.migration.module.navigation.catalog.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.databinding.FragmentFilterMvvmBinding
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Filter
import ru.garnetix.migration.module.auth.city.ChooseCityFragment
import ru.garnetix.migration.module.navigation.catalog.filter.multi.SelectItemsFragment
import ru.garnetix.migration.module.navigation.catalog.filter.single.SingleItemDialog

class FilterFragment : BaseAppFragment(), FilterView, ErrorView.ErrorListener {

    private lateinit var binding : FragmentFilterMvvmBinding
    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it survives configuration
     * changes.
     */
    override val viewModel: FilterViewModel by lazy { ViewModelProvider(this).get(FilterViewModel::class.java) }

    companion object {

        /**
         * The bundle keys must match the ones onCreate reads; fromMap is stored under
         * "mapViewSaveState".
         */
        fun newInstance(filter: Filter, category: Category? = null, fromMap : Boolean = false) : FilterFragment {
            val args = Bundle()
            args.putParcelable("filter", filter)
            args.putParcelable("category", category)
            args.putBoolean("mapViewSaveState", fromMap)

            val fragment = FilterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(R.string.setting_filter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.providerFilter.value = arguments?.getParcelableExtra("filter", Filter::class.java)
        viewModel.filter = arguments?.getParcelableExtra("filter", Filter::class.java)
        viewModel.categoryItem = arguments?.getParcelableExtra("category", Category::class.java)
        // With no arguments this sets null; with arguments that lack the key, getBoolean gives
        // false.
        viewModel.providerFromMap.value = arguments?.getBoolean("mapViewSaveState")
        registerFilter()
    }

    private fun registerFilter() {
        // Registered on the activity's manager with this fragment as lifecycle owner, so a
        // "SUB_FILTER" result waits until this fragment is started again.
        requireActivity().supportFragmentManager.setFragmentResultListener("SUB_FILTER", this) { _, bundle ->
            bundle.getParcelableExtra("filter", FilterModel::class.java)?.let {
                // updateFilter changes the current Filter in place, and posting the same object
                // re-notifies the bound views; if providerFilter has no value, the result is
                // dropped.
                viewModel.providerFilter.value?.updateFilter(it)
                viewModel.providerFilter.postValue(viewModel.providerFilter.value)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_filter_mvvm, container, false)
        // The layout must be a data-binding layout, otherwise bind returns null and this throws.
        binding = DataBindingUtil.bind(view)!!
        // Without a lifecycle owner, LiveData used in the binding would not refresh the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return view
    }

    /**
     * Retry from the error view reruns init, which reloads only if the filter is not yet loaded or
     * the city changed.
     */
    override fun onReloadView() {
        viewModel.init()
    }

    override fun showItems(filters: FilterModel) {
        parent.replaceFragment(SelectItemsFragment.newInstance(filters))
    }

    override fun showDialog(filters: FilterModel) {
        SingleItemDialog.newInstance(filters).show(childFragmentManager)
    }

    override fun showChooseCity() {
        parent.replaceFragment(ChooseCityFragment.newInstance())
    }

    override fun applyFilter(value: Filter?) {
        val data = Bundle()
        data.putParcelable("filter", value)

        // Set on the activity's manager under "FILTER", so the listener on the opening screen gets
        // it after the pop.
        requireActivity().supportFragmentManager.setFragmentResult("FILTER", data)
        parent.popBackStack()
    }
}
