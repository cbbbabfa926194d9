/*
 * Bottom dialog that asks whether a complaint targets a review or its user. It reads a Review and
 * the "bsID" company id from its arguments. Each of its two buttons calls closeDialog and then
 * opens AddComplaintBottomDialog with the type "review" or "user", shown in the parent fragment's
 * child manager. With no parent fragment, no complaint dialog opens.
 */
package ru.garnetix.fragment.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.common.core.BaseBottomDialog
import ru.garnetix.migration.entity.Review

class ComplaintBottomDialog: BaseBottomDialog() {

	companion object {
		/**
		 * Packs the review as a Parcelable and the company id under the keys that onViewCreated
		 * reads.
		 */
		fun newInstance(review: Review, bsId: Int) = ComplaintBottomDialog().apply {
			val args = Bundle()
			args.putParcelable("review", review)
			args.putInt("bsID", bsId)
			arguments = args
		}
	}

	override var isToolbar = false
	override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
	override val title: String
		get() = ""

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.dialog_complaint, container, false)
	}

	override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
		super.onViewCreated(v, savedInstanceState)
		// The !! throws when the arguments are missing or hold no "review".
		val review = arguments?.getParcelableExtra("review", Review::class.java)!!
		val bsId = arguments?.getInt("bsID") ?: 0
		requireView().findViewById<ConstraintLayout>(R.id.btnReview).setOnClickListener {
			closeDialog()
			// The complaint dialog is hosted by the parent fragment's child manager, not by this
			// dialog.
			parentFragment?.childFragmentManager?.let {
				AddComplaintBottomDialog.newInstance(review, "review", bsId)
					.show(it)
			}
		}
		requireView().findViewById<ConstraintLayout>(R.id.btnUser).setOnClickListener {
			closeDialog()
			parentFragment?.childFragmentManager?.let {
				AddComplaintBottomDialog.newInstance(review, "user", bsId)
					.show(it)
			}
		}
	}

	override fun closeDialog(code: Int) {

	}

}
