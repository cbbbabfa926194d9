/*
 * Shows a filter's items as a list in which any number can be toggled on or off. The FilterModel
 * comes in through arguments and is read in onCreate. The item listener and the clear button then
 * change that same object in place. The filter button posts the object back as a fragment result
 * and leaves the screen.
 */
package ru.garnetix.migration.module.navigation.catalog.filter.multi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.module.navigation.catalog.filter.FilterModel

class SelectItemsFragment : BaseAppFragment() {

    override val viewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    companion object {

        /**
         * Stores the model under the "filter" key that onCreate reads back. Without that argument,
         * the non-null assertion in onCreate throws.
         */
        @JvmStatic
        fun newInstance(filterModel: FilterModel) =
            SelectItemsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("filter", filterModel)
                }
            }
    }

    private lateinit var filterModel: FilterModel

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(filterModel.title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_select_items, container, false)

    /**
     * Built lazily on its first use in onViewCreated, which runs after onCreate has set
     * filterModel. The listener and the adapter share one model, so each toggle changes the data
     * that is later returned.
     */
    private val listAdapter: SimpleSelectableAdapter by lazy {

        // Toggles the selection of the clicked item
        val listener = SimpleItemClickListener { view: View?, pos: Int ->
            filterModel.items[pos].selected = !filterModel.items[pos].selected
        }

        SimpleSelectableAdapter(listener, filterModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filterModel = arguments?.getParcelable("filter")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.items).adapter = listAdapter
        requireView().findViewById<TextView>(R.id.btnClear).setOnClickListener {
            // Clears the selected flag on every item, then passes that same list to the adapter
            // through setAll.
            filterModel.items.map {
                it.selected = false
            }
            listAdapter.setAll(filterModel.items)
        }
        requireView().findViewById<TextView>(R.id.btnFilter).setOnClickListener {
            // Uses the same "SUB_FILTER" key and "filter" entry as SingleItemDialog, so one result
            // listener can take either result.
            requireActivity().supportFragmentManager.setFragmentResult("SUB_FILTER", Bundle().apply {
                putParcelable("filter", filterModel)
            })
            parent!!.popBackStack()

        }
    }


}
