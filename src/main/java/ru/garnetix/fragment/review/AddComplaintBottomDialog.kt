/*
 * Shows a bottom sheet where the user writes a complaint about a review and sends it. newInstance
 * puts the review, the complaint type and the company id into the arguments, and onViewCreated
 * reads them back under the same keys. A counter shows how many of 600 characters are left.
 * Sending needs at least 5 characters and then runs repository.apiComplaint through
 * viewModel.executeQuery. The dialog closes on success, and errors go to viewModel.onError. The
 * review is read with !!, so the dialog has to be created through newInstance.
 */
package ru.garnetix.fragment.review

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseBottomDialog
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.entity.Review
import ru.garnetix.util.AnalyticsHelper

class AddComplaintBottomDialog : BaseBottomDialog() {

    /**
     * Created lazily and scoped to this dialog; it is used only to run the request and report
     * errors.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override var isToolbar: Boolean = false
    override val title: String = ""

    companion object {
        /**
         * Used both as the argument key for the review and as the default complaint type.
         */
        const val REVIEW = "review"
        const val COMPANY = "company"
        const val USER = "user"

        /**
         * The keys used here, REVIEW, "bsID" and "type", must match the ones read in
         * onViewCreated.
         */
        fun newInstance(review: Review, type: String, companyId: Int): AddComplaintBottomDialog {

            val args = Bundle()
            args.putParcelable(REVIEW, review)
            args.putInt("bsID", companyId)
            args.putString("type", type)
            val fragment = AddComplaintBottomDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsHelper.sendView("Жалоба на контент", this)
        return inflater.inflate(R.layout.dialog_complaint_add, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // A missing type falls back to REVIEW, and missing arguments give bsId 0.
        var type = arguments?.getString("type") ?: REVIEW
        // Throws NullPointerException when there are no arguments or no review under REVIEW.
        var review = arguments?.getParcelableExtra(REVIEW, Review::class.java)!!
        var bsId = arguments?.getInt("bsID") ?: 0

        // Sets the starting count for an empty field before any typing.
        requireView().findViewById<TextView>(R.id.remain).text = getString(R.string.remain_symbols, "600")

        requireView().findViewById<EditText>(R.id.complaint_text).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable) {

            }

            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Remaining is 600 minus the current length, so 45 typed characters show 555.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                requireView().findViewById<TextView>(R.id.remain).text =
                    getString(R.string.remain_symbols, (600 - charSequence.length).toString())
            }
        })


        requireView().findViewById<ConstraintLayout>(R.id.btnSend).setOnClickListener {
            val complaintText = requireView().findViewById<EditText>(R.id.complaint_text)
            // Fewer than 5 characters only shows a message and sends nothing; 4 characters are
            // blocked and 5 go through.
            if (complaintText.text.length < 5) {
                showMessage(Garnetix.getStr(R.string.must_be_over_symbols, "5"))
            } else {

                // The text is sent exactly as typed. The first callback handles a completed
                // request and the second handles a failed one.
                viewModel.executeQuery(
                    viewModel.repository.apiComplaint(
                        complaintText.text.toString(),
                        review.id,
                        "garnetix.fabio",
                        type,
                        bsId
                    ),
                    { t ->
                        if (t.isError)
                            // If the result is marked as an error, the dialog stays open and the
                            // error goes to the view model.
                            viewModel.onError(t.error)
                        else
                            closeDialog()
                    },
                    {
                        viewModel.onError(it)
                    }
                )
            }
        }
    }

    override fun closeDialog(code: Int) {
    }

}
