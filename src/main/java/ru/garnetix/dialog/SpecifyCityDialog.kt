/*
 * Shows a country and city for confirmation and, on Yes, chains two repository queries through the
 * view model: a check whose positive count leads to a search. The city and country code read from
 * the arguments in onCreateDialog are the state both queries use, so onCreateDialog must run
 * before any click. An empty result opens NoCityDialog, and a query failure closes this dialog.
 */
package ru.garnetix.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAlertDialog
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.retrofit.request.SearchCityRequest

/**
 * Asks the user to confirm a city. Yes checks it with the API, then searches it, stores the first
 * match in RepositoryImpl.getInstance().city and returns it to the parent fragment.
 */
class SpecifyCityDialog : BaseAlertDialog(), View.OnClickListener {

    /**
     * Request code under which the chosen city is delivered to the parent fragment's
     * onActivityResult.
     */
    companion object {
        const val CITY_CODE = 3123123
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Filled from the "city" and "country_code" arguments in onCreateDialog; both queries read
     * them with !!, so the arguments must carry both keys before Yes is pressed.
     */
    private var city: String? = null
    private var countryCode: String? = null

    private fun showError() {
        NoCityDialog().show(context.supportFragmentManager, "NoCityDialog")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView =
            LayoutInflater.from(activity).inflate(R.layout.dialog_specified_city, null)
        val dialogBuilder = AlertDialog.Builder(activity).setView(dialogView)
        city = arguments?.getString("city")
        countryCode = arguments?.getString("country_code")
        val country = arguments?.getString("country")
        dialogView.findViewById<TextView>(R.id.city).apply {
            // Formats as "country, city"; a missing argument appears as the text null, because
            // String.format renders a null argument that way.
            text = String.format("%s, %s", country, city)
        }
        dialogView.findViewById<View>(R.id.no_button).setOnClickListener(this)
        dialogView.findViewById<View>(R.id.yes_button).setOnClickListener(this)
        // The transparent drawable is set first and is then replaced by the rounded-corners
        // background resource.
        return dialogBuilder.create().apply {
            setCanceledOnTouchOutside(true)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.no_button) {
            dismiss()
        }
        if (v.id == R.id.yes_button) {
            // The second lambda handles a failed query and closes the dialog; a successful check
            // with a count of zero shows NoCityDialog and leaves this dialog open.
            viewModel.executeQuery(
                RepositoryImpl.getInstance().apiCheckCity(city!!, countryCode!!), {
                    if (it.data.count > 0) {
                        loadCityModel()
                    } else {
                        showError()
                    }
                }, {
                    dismissAllowingStateLoss()
                })
        }
    }

    private fun loadCityModel() {
        viewModel.executeQuery(
            RepositoryImpl.getInstance().apiSearchCity(SearchCityRequest(city!!, countryCode!!)), {
                // Only the first match is used, so two results keep data[0]; it becomes the
                // repository's current city before the parent is notified.
                if (!it.data.isEmpty()) {
                    val currentCity = it.data[0]
                    RepositoryImpl.getInstance().city = currentCity
                    val intent = Intent()
                    intent.putExtra("city", currentCity)
                    intent.putExtra("country_code", countryCode)
                    // With no parent fragment, the callback returns once the repository is
                    // updated, without sending the Intent or dismissing.
                    if (parentFragment == null) return@executeQuery
                    parentFragment?.onActivityResult(CITY_CODE, Activity.RESULT_OK, intent)
                    dismissAllowingStateLoss()
                } else {
                    showError()
                }
            }, {
                dismissAllowingStateLoss()
            })
    }

    /**
     * The code argument is ignored, so every code closes the dialog the same way.
     */
    override fun closeDialog(code: Int) {
        closeDialog()
    }
}
