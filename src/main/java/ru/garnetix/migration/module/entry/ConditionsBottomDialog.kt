/*
 * Shows the conditions for one reservation entry in a bottom sheet. onCreate passes the arguments
 * to the view model, and onCreateView binds the layout with the dialog as lifecycle owner so
 * LiveData in the layout keeps it up to date. onViewCreated attaches the ConditionsAdapter that
 * the binding adapter below fills. Conditions bound before the adapter is attached are dropped.
 */
package ru.garnetix.migration.module.entry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.R
import ru.garnetix.databinding.DialogConditionsBinding
import ru.garnetix.migration.common.core.BaseBottomDialog
import ru.garnetix.migration.common.core.BaseDialogView
import ru.garnetix.migration.entity.retrofit.response.ReservationResponse.Condition

class ConditionsBottomDialog : BaseBottomDialog(), BaseDialogView {

    override var isToolbar: Boolean = false
    override val title: String = ""

    override val viewModel: ConditionsBottomViewModel by lazy {
        ViewModelProvider(this).get(ConditionsBottomViewModel::class.java)
    }

    private lateinit var binding: DialogConditionsBinding

    val conditionAdapter by lazy { ConditionsAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            viewModel.readArgs(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_conditions, container, false)
        // The non-null assertion throws if the inflated layout has no data binding.
        binding = DataBindingUtil.bind(view)!!
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh when
        // providerConditions changes.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return view
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        binding.btnClose.setOnClickListener { closeDialog() }
        binding.rvConditions.adapter = conditionAdapter
    }

    /**
     * The code is ignored, so every close request just dismisses the dialog.
     */
    override fun closeDialog(code: Int) {
        closeDialog()
    }

    companion object {

        /**
         * Backs the layout attribute "conditions". It does nothing if the RecyclerView is null or
         * its adapter is not a ConditionsAdapter, and a null condition submits null, which clears
         * the list.
         */
        @JvmStatic
        @BindingAdapter("conditions")
        fun bindConditions(recyclerView: RecyclerView?, condition: Condition?) {
            val adapter = recyclerView?.adapter as? ConditionsAdapter
            adapter?.submitList(condition?.items)
        }

        /**
         * These keys must match the ones readArgs reads. With the defaults there is no condition
         * and the entry id is 0, so the view model makes no request.
         */
        fun newInstance(condition: Condition? = null, entryId: Long = 0): ConditionsBottomDialog {
            val bundle = Bundle()
            bundle.putParcelable("CONDITIONS", condition)
            bundle.putLong("entry", entryId)

            val dialog = ConditionsBottomDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
