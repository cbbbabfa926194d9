/*
 * Bottom dialog where the user writes a complaint about a company and sends it. newInstance stores
 * the company id in the arguments under "bsID", and onViewCreated reads it back. onViewCreated
 * also clears the text field, sets up a counter showing 600 minus the typed length, and wires the
 * send button to sendClick. sendClick rejects text shorter than 5 characters; otherwise it sends
 * the text through the view model's repository, closing the dialog on success and passing any
 * error to onError.
 */
package ru.garnetix.fragment.review

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmStatic

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseBottomDialog
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.retrofit.response.ErrorResponse
import ru.garnetix.util.AnalyticsHelper

class ComplaintFragment : BaseBottomDialog() {

    override val title: String = ""

    override var isToolbar: Boolean = false

    /**
     * Stays 0 when the arguments or the "bsID" key are missing.
     */
    private var companyId = 0

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)
                .get(BlankViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsHelper.sendView("Отправить жалобу",this)
        return inflater.inflate(R.layout.fragment_complaint, container, false)
    }

    private fun setupEditText() {
        // The counter starts at the full 600 before any typing, and the watcher below keeps it
        // current.
        requireView().findViewById<TextView>(R.id.remain).text = getString(R.string.remain_symbols, "600")
        requireView().findViewById<EditText>(R.id.complaint_text).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Recomputed on every change, for example 120 typed characters show 480.
                requireView().findViewById<TextView>(R.id.remain).text = getString(R.string.remain_symbols, (600 - s.length).toString())
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The elvis operator covers null arguments, and getInt itself returns 0 for a missing key.
        companyId = arguments?.getInt("bsID") ?: 0

        requireView().findViewById<EditText>(R.id.complaint_text).setText("")
        setupEditText()

        requireView().findViewById<TextView>(R.id.send_button).setOnClickListener { sendClick() }
    }

    private fun sendClick() {
        val textFild = requireView().findViewById<EditText>(R.id.complaint_text)

        // Text such as "abcd" (4 characters) only shows the message and nothing is sent.
        if (textFild.text.length < 5) {
            showMessage(Garnetix.getStr(R.string.must_be_over_symbols, "5"))
            return
        }

        // A response flagged isError goes to onError just like a thrown error, so only a clean
        // response dismisses the dialog.
        viewModel.executeQuery(viewModel.repository.apiComplaint(textFild.text.toString(), 0, "garnetix.fabio", "company", companyId),
                Consumer { response: ErrorResponse ->
                    if (response.isError) {
                        viewModel.onError(response.error)
                    } else {
                        dismiss()
                    }
                }, Consumer { e -> viewModel.onError(e) })
    }

    override fun onPause() {
        super.onPause()
        // The cast requires the fragment's context to be an Activity.
        Garnetix.hideKeyboard(context as Activity)
    }

    companion object {

        @JvmStatic
        fun newInstance(company: Company): ComplaintFragment {

            val args = Bundle()
            // This key must match the one read in onViewCreated.
            args.putInt("bsID", company.id)

            val fragment = ComplaintFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Every code closes the dialog, because the value of code is not checked.
     */
    override fun closeDialog(code: Int) {
        dismiss()
    }
}
