/*
 * Shows a filter's items in a bottom dialog where one tap picks exactly one item, returns the
 * model and closes the dialog. The model is read from arguments in onCreate, and its title and
 * items are shown in onViewCreated. The adapter's listener rewrites the selection before posting
 * the result.
 */
package ru.garnetix.migration.module.navigation.catalog.filter.single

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
import ru.garnetix.migration.common.core.BaseBottomDialog
import ru.garnetix.migration.module.navigation.catalog.filter.FilterModel

class SingleItemDialog : BaseBottomDialog() {

    override val title: String
        get() = ""
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }
    override var isToolbar: Boolean = false

    var filterModel: FilterModel? = null

    companion object {
        fun newInstance(filterModel: FilterModel) =
            SingleItemDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("filter", filterModel)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when no "filter" argument was passed. The view then shows no title and an
        // empty list.
        filterModel = arguments?.getParcelable("filter")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater.inflate(R.layout.dialog_filter_single, container, false)

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvTitle).text = filterModel?.title

        requireView().findViewById<RecyclerView>(R.id.rvItems).adapter = adapter
        // The adapter receives the model's own list, so the flags the listener changes are the
        // ones sent back.
        adapter.items = filterModel?.items ?: arrayListOf()

    }

    /**
     * Built lazily on its first access in onViewCreated, after onCreate has read filterModel.
     */
    val adapter: SingleFilterAdapter by lazy {
        // Selects only the clicked item, returns the result and closes the dialog
        val listener = SimpleItemClickListener { view: View?, pos: Int ->
            filterModel?.items?.forEach {
                it.selected = false
            }
            // Runs after every flag has been cleared. For example, with B selected among A, B and
            // C, tapping position 2 leaves only C selected.
            filterModel?.items?.get(pos)?.selected = true

            // Uses the same "SUB_FILTER" key as SelectItemsFragment, so one result listener serves
            // both pickers.
            requireActivity().supportFragmentManager.setFragmentResult("SUB_FILTER", Bundle().apply {
                putParcelable("filter", filterModel)
            })
            dismiss()
        }
        SingleFilterAdapter(listener)
    }

    override fun closeDialog(code: Int) {
    }


}
