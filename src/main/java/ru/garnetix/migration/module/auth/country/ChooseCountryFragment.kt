/*
 * Shows a searchable list of countries and closes once one is tapped, saving that country's tag in
 * preferences. Each edit in the search field goes to the view model's filter. The filtered
 * LiveData feeds the adapter, and a tap comes back through the adapter's click callback.
 */
package ru.garnetix.migration.module.auth.country

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.LoginActivity
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper

class ChooseCountryFragment : BaseAppFragment() {

    /**
     * Runs with the tapped MobileCode: its tag is stored as the checked country before the back
     * stack is popped to leave this screen.
     */
    private val countryAdapter = CountryAdapter {
        Intent().putExtra("country", it as Parcelable)
        Preferences.getInstance().setCheckedCountry(it.tag)

        // Inside LoginActivity the pop goes to the activity's fragment manager; in any other host
        // it goes to parent.
        if (activity is LoginActivity) context.supportFragmentManager.popBackStack()
        else parent.popBackStack()
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the loaded and filtered list
     * outlives configuration changes.
     */
    override val viewModel: ChooseCountryViewModel by lazy {
        ViewModelProvider(this).get(ChooseCountryViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsHelper.sendView("Выбор города", this)
        return inflater.inflate(R.layout.fragment_choose_country, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.country_list).adapter = countryAdapter
        requireView().findViewById<RecyclerView>(R.id.country_list).addItemDecoration(DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.country_list).context, DividerItemDecoration.VERTICAL))
        // Bound to viewLifecycleOwner, so the adapter is updated only while this view exists; the
        // first value delivered is the unfiltered list.
        viewModel.filteredCountries.observe(viewLifecycleOwner) {
            countryAdapter.submitList(it)
        }
        // Every edit reruns the filter against the full list, so deleting characters widens the
        // results again.
        requireView().findViewById<EditText>(R.id.country_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewModel.filterCountries(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
        })
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.choose_country))
    }
}
