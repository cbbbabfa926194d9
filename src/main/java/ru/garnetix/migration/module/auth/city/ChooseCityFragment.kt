/*
 * Lets the user pick a city in a chosen country by loading that country's cities from the server
 * and filtering them locally as the user types into a SearchView. The country comes from a cached
 * or freshly fetched list of mobile codes, matched against the country code stored in Preferences.
 * Once a match is found, its cities load into the adapter. A location update, delayed three
 * seconds, can open a SpecifyCityDialog for a supported country, and that dialog's result comes
 * back through onActivityResult. Choosing a city stores it in the repository, tries to geocode it
 * into a last geo point, and then either hands it back inside GarnetixActivity or starts that
 * activity.
 */
package ru.garnetix.migration.module.auth.city

import android.app.Activity
import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.reactivex.functions.Consumer
import java.io.IOException
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.LoginActivity
import ru.garnetix.adapter.CityAdapter
import ru.garnetix.dialog.SpecifyCityDialog
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.LocationFragment
import ru.garnetix.migration.common.getClr
import ru.garnetix.migration.common.getParcelable
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.City
import ru.garnetix.migration.entity.MobileCode
import ru.garnetix.migration.entity.retrofit.request.CitiesRequest
import ru.garnetix.migration.entity.retrofit.response.CitiesResponse
import ru.garnetix.migration.entity.retrofit.response.MobileCodeResponse
import ru.garnetix.migration.module.auth.country.ChooseCountryFragment
import ru.garnetix.preferences.Preferences

@Suppress("DEPRECATION")
class ChooseCityFragment : LocationFragment(),
    View.OnClickListener, ErrorView.ErrorListener {

    /**
     * Country whose iso matches the stored country code, set by setupCountries and used for the
     * cities request; while it is null, setupCountries never starts loadCities.
     */
    private var checkedCountry: MobileCode? = null
    /**
     * Root kept from onCreateView so the retry button and the delayed location callback can reach
     * the layout.
     */
    private lateinit var fragmentView: View
    /**
     * Limits the location dialog to one attempt per fragment instance; it is set on the first
     * handled address and never reset here.
     */
    private var specifiedLocation = false

    override val viewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    /**
     * cities holds the full list from the last successful load, while searchCities holds what the
     * adapter shows; click positions index into searchCities, so it must match the list last
     * passed to adapter.setCities.
     */
    private var cities = ArrayList<City>()
    private var searchCities = ArrayList<City>()

    /**
     * Lazy so the adapter is built on first use, after the fragment has a context; clicks go to
     * createItemClickListener.
     */
    val adapter: CityAdapter by lazy { CityAdapter(createItemClickListener(), context as AppCompatActivity) }
    private var countriesList: List<MobileCode> = emptyList()

    /**
     * Returning false keeps SearchView's default close behaviour.
     */
    private val closeListener = SearchView.OnCloseListener {
        false
    }
    private val queryListener = object : SearchView.OnQueryTextListener {
        // Submit and every keystroke filter the same way, with "ё" folded to "е" so either
        // spelling matches.
        override fun onQueryTextSubmit(query: String): Boolean {
            onTextChange(query.replace("ё", "е"))
            return true
        }

        override fun onQueryTextChange(query: String): Boolean {
            onTextChange(query.replace("ё", "е"))
            return true
        }
    }

    /**
     * Takes a city that may be null when it comes from a dialog result; only a non-null city is
     * written to the repository before geocoding.
     */
    private fun closeFragment(city: City?) {
        city?.let {
            viewModel.repository.setCity(it)
        }
        val geo = Preferences.getInstance().checkedCountryCode
        val geocoder = Geocoder(context, Preferences.getInstance().appLocale)
        var location: List<Address>

        // Asks the Geocoder for at most one match for a text built from the stored country code
        // and the city name.
        try {
            location = geocoder.getFromLocationName(geo + ", " + city?.name + ", " + Preferences.getInstance().checkedCountryCode, 1)
                    ?: ArrayList()
        } catch (e: IOException) {
            e.printStackTrace()
            location = ArrayList()
        }

        // Only the first match is used, saved as a LatLng of its latitude and longitude.
        if (location.isNotEmpty()) {
            val address = location[0]
            viewModel.repository.setLastGeoPoint(LatLng(address.latitude, address.longitude))
        }

        // Inside GarnetixActivity the city is delivered twice: as a "CITY" fragment result and
        // through sendResultToChilds with request code CITY_CODE. Then the back stack is
        // popped. Elsewhere the city is saved, GarnetixActivity is started and the current activity
        // finishes.
        if (context is GarnetixActivity) {
            val intent = Intent().apply {
                putExtra("city", city as Parcelable?)
            }
            Bundle()
                .apply { putParcelable("city", city) }
                .also {
                    requireActivity().supportFragmentManager.setFragmentResult("CITY", it)
                }
            parent.apply {
                sendResultToChilds(CITY_CODE, Activity.RESULT_OK, intent)
                popBackStack()
            }
        } else {
            viewModel.repository.setCity(city!!)
            context!!.also {
                it.startActivity(GarnetixActivity.getStartIntent(it))
                it.finish()
            }
        }
    }

    /**
     * Trims spaces and control characters (everything up to ' '), lowercases both sides in the app
     * locale and folds "ё", then keeps cities whose clearCity contains the text; for example, "
     * Моск " becomes "моск" and matches "Москва". Empty text matches every city, which restores
     * the full list.
     */
    fun onTextChange(textQuery: String) {
        val text = textQuery.trim { it <= ' ' }
        searchCities = ArrayList()
        cities.forEach { city ->
            if (city.clearCity.lowercase(Preferences.getInstance().appLocale).replace("ё", "е")
                    .contains(text.lowercase(Preferences.getInstance().appLocale).replace("ё", "е"))
            ) {
                searchCities.add(city)
            }
        }
        // Example: "xyz" with no matches shows message_no_city and hides the list card and the
        // no-city item; empty text always shows the list.
        requireView().findViewById<View>(R.id.message_no_city).visibility = if (searchCities.isEmpty() && text.isNotEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.item_no_city).visibility = if (searchCities.isEmpty() && text.isNotEmpty()) View.GONE else View.VISIBLE
        requireView().findViewById<CardView>(R.id.city_layout).visibility = if (searchCities.isEmpty() && text.isNotEmpty()) View.GONE else View.VISIBLE
        adapter.setCities(searchCities)
    }

    override fun onResume() {
        super.onResume()
        context!!.setCurrentTitle(Garnetix.getStr(R.string.choose_city))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the fragment take part in the options menu, which the search UI relies on.
        setHasOptionsMenu(true)
    }

    /**
     * The position refers to searchCities, the list most recently handed to the adapter, so a
     * filtered list maps clicks correctly.
     */
    private fun createItemClickListener() = SimpleItemClickListener { view, position ->
        closeFragment(searchCities[position])
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_choose_city, container, false)
        fragmentView = root
        return root
    }

    /**
     * Requests cities for checkedCountry's iso, or an empty iso when no country is set, while a
     * progress dialog is shown.
     */
    private fun loadCities() {
        showProgressDialog()
        viewModel.also { vm ->
            vm.executeQuery(
                RepositoryImpl.getInstance().apiLoadCities(CitiesRequest(checkedCountry?.iso ?: "")),
                onSuccess = Consumer { response: CitiesResponse ->
                    if (response.isError) {
                        // A response flagged as an error goes to the global error handler, and the
                        // current list is left untouched.
                        vm.onGlobalError(response.error)
                        return@Consumer
                    }
                    hideProgressDialog()
                    hideErrorView()
                    cities = ArrayList()
                    // Brand builds put a "without city" entry with id 0 at the top, so the list is
                    // never empty there.
                    if (Garnetix.isBrand()) {
                        cities.add(City(0, Garnetix.getStr(R.string.without_city)))
                    }
                    cities.addAll(response.data)
                    // searchCities gets its own copy, so later filtering replaces it without
                    // changing cities.
                    searchCities = ArrayList(cities)

                    adapter.setCities(searchCities)
                    // Safe calls let the update skip any of these views the layout doesn't
                    // contain.
                    requireView().findViewById<View>(R.id.message_no_city)?.apply {
                        visibility = if (cities.isEmpty()) View.VISIBLE else View.GONE
                    }
                    requireView().findViewById<CardView>(R.id.city_layout)?.apply {
                        visibility = if (cities.isEmpty()) View.GONE else View.VISIBLE
                    }
                    requireView().findViewById<View>(R.id.item_no_city)?.apply {
                        visibility = if (cities.isEmpty()) View.GONE else View.VISIBLE
                    }
                },
                onError = Consumer { response -> vm.onGlobalError(response) }
            )

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The country label and the country picker card are hidden in brand builds and shown
        // otherwise.
        requireView().findViewById<TextView>(R.id.country_label).visibility = if (!Garnetix.isBrand()) View.VISIBLE else View.GONE
        requireView().findViewById<CardView>(R.id.country_layout).visibility = if (Garnetix.isBrand()) View.GONE else View.VISIBLE
        initContentViews()
        setupCityList()
        fragmentView.findViewById<View>(R.id.retry_button).setOnClickListener {
            loadCities()
        }
        // With a cached country list this can call loadCities straight away, so the list and retry
        // button are set up first.
        detectCheckedCountry()

        requireView().findViewById<View>(R.id.message_no_city).visibility = View.GONE
        val searchManager = context!!.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchView = view.findViewById<SearchView>(R.id.search)

        searchView.apply {
            findViewById<EditText>(R.id.search_src_text).let {
                it.setTextColor(this@ChooseCityFragment.context!!.getClr(R.color.color_text))
                it.setBackgroundColor(this@ChooseCityFragment.context!!.getClr(R.color.transparent))
            }
            // Search configuration is taken from the hosting component's searchable info.
            setSearchableInfo(searchManager.getSearchableInfo(this@ChooseCityFragment.context!!.componentName))
            setOnQueryTextListener(queryListener)
            setOnCloseListener(closeListener)
            // Starts collapsed, so the full list shows until the user opens the search.
            setIconified(true)
        }

    }

    /**
     * With an empty cache, the fetched list is applied when it arrives. Otherwise the cache is
     * applied at once and the refetch only refreshes countriesList, so cities load from one path
     * only.
     */
    private fun detectCheckedCountry() {
        countriesList = RepositoryImpl.getInstance().mobileCodes
        if (countriesList.isEmpty()) {
            queryCountries(true)
        } else {
            setupCountries()
            queryCountries(false)
        }
    }

    private fun setupCountries() {
        // If several entries share the iso, the last one wins; with no match, checkedCountry keeps
        // its earlier value.
        countriesList.forEach { if (it.iso == Preferences.getInstance().checkedCountryCode) checkedCountry = it }
        if (checkedCountry != null) {
            requireView().findViewById<TextView>(R.id.country_name).text = checkedCountry?.name
            loadCities()
        }
    }

    /**
     * The flag says whether the fetched list should be applied through setupCountries or only
     * stored.
     */
    private fun queryCountries(setupCountries: Boolean) {
        viewModel.executeQuery(
            RepositoryImpl.getInstance().seedPreferencesCodes(),
            onSuccess = Consumer { response: MobileCodeResponse ->
                countriesList = response.data.mobileCodes
                // An empty server list falls back to the bundled countries.json asset, parsed by
                // Gson into a List of MobileCode.
                if (countriesList.isEmpty()) {
                    resources.assets.open("countries.json").bufferedReader().use {
                        val text = it.readText()
                        val listType = object : TypeToken<List<MobileCode>>() {}.type
                        countriesList = Gson().fromJson(text, listType)
                    }
                }
                if (setupCountries) {
                    setupCountries()
                }
            },
            onError = {
                // Fall back to the bundled country list when the server response can't be parsed
                when (it) {
                    is JsonSyntaxException -> {
                        resources.assets.open("countries.json").bufferedReader().use {
                            val text = it.readText()
                            val listType = object : TypeToken<List<MobileCode>>() {}.type
                            countriesList = Gson().fromJson(text, listType)
                        }
                        // Other failures are reported only when no cached list was applied,
                        // leaving countriesList as it was.
                        if (setupCountries) {
                            setupCountries()
                        }
                    }
                    else -> if (setupCountries) viewModel.onGlobalError(it)
                }
            }
        )
    }

    /**
     * Both no-city views get the same message, and the country card and both write buttons route
     * their clicks to onClick.
     */
    private fun initContentViews() {
        requireView().findViewById<TextView>(R.id.no_city_message).text = Garnetix.getStr(R.string.city_error, Garnetix.getStr(R.string.not_found_your_city))

        requireView().findViewById<CardView>(R.id.country_layout).setOnClickListener(this@ChooseCityFragment)
        requireView().findViewById<View>(R.id.item_no_city).findViewById<TextView>(R.id.message).text = Garnetix.getStr(R.string.city_error, Garnetix.getStr(R.string.not_found_your_city))
        requireView().findViewById<View>(R.id.item_no_city).findViewById<RelativeLayout>(R.id.list_item_no_city_write_button).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.message_no_city_write_button).setOnClickListener(this)
    }

    private fun setupCityList() {
        // The RecyclerView gets a vertical LinearLayoutManager, default animations and the shared
        // adapter.
        requireView().findViewById<RecyclerView>(R.id.rvCities).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvCities).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.rvCities).adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled: TURN_ON opens the system location settings, and
        // SpecifyCityDialog.CITY_CODE stores the returned country code before closing with the
        // returned city.
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == TURN_ON) {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }

                if (requestCode == SpecifyCityDialog.CITY_CODE) {
                    val code = data?.getStringExtra("country_code")
                    Preferences.getInstance().setCheckedCountry(code)
                    val city = data?.getParcelable("city", City::class.java)
                    closeFragment(city)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Request code 1 stops here, and every other code goes to the superclass.
        if (requestCode != 1) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onLocationChanged(_address: Address) {
        // The dialog is posted three seconds later on the root view, which is why
        // showLocationDialog first checks isAdded.
        fragmentView.postDelayed({
            showLocationDialog(_address)
        }, 3000L)
    }

    private fun showLocationDialog(_address: Address) {
        if (!isAdded) return
        if (specifiedLocation) return
        // The flag is set before the address is checked, so an address without a locality still
        // uses up the single attempt.
        specifiedLocation = true
        viewModel.showProgressDialog()
        val countryCode = _address.countryCode
        val countryName = _address.countryName
        val city = _address.locality

        // Both a locality and a country code are needed; otherwise a snackbar says the location
        // could not be determined.
        if (city != null && countryCode != null) {
            processAddress(countryCode, countryName, city)
        } else {
            Garnetix.showSnack(context as AppCompatActivity, Garnetix.getStr(R.string.unfortunately_location_not_specified))
        }
        viewModel.hideProgressDialog()
    }

    private fun processAddress(countryCode: String, countryName: String, city: String) {
        // Countries missing from countriesList are ignored with no message.
        if (supportCountry(countryCode)) {
            Preferences.getInstance().setCheckedCountry(countryCode)
            // Saves the detected country and refreshes checkedCountry and the city list before the
            // dialog asks the user to confirm the city.
            detectCheckedCountry()
            loadCities()

            SpecifyCityDialog().apply {
                arguments = Bundle().apply {
                    putString("country_code", countryCode)
                    putString("country", countryName)
                    putString("city", city)
                }
                show(this@ChooseCityFragment.childFragmentManager, "SpecifyCityDialog")
            }
        }
    }

    /**
     * Linear scan by iso that returns on the first match; an empty countriesList always gives
     * false.
     */
    private fun supportCountry(countryCode: String): Boolean {
        countriesList.forEach { country ->
            if (country.iso == countryCode) {
                return true
            }
        }
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Inside LoginActivity the country chooser replaces this screen through the context,
            // and elsewhere it goes through parent.
            net.garnetix.fabio.R.id.country_layout -> {
                if (activity is LoginActivity) {
                    context!!.replaceFragment(ChooseCountryFragment())
                } else {
                    parent.replaceFragment(ChooseCountryFragment())
                }
            }
            net.garnetix.fabio.R.id.list_item_no_city_write_button, net.garnetix.fabio.R.id.message_no_city_write_button -> {
                // Opens the generated email URI with ACTION_VIEW, and shows a toast when no app
                // can handle it.
                val emailIntent = Intent(Intent.ACTION_VIEW).apply { data = Garnetix.generateEmailUri() }
                try {
                    context!!.startActivity(emailIntent)
                } catch (e: ActivityNotFoundException) {
                    Garnetix.showToast(Garnetix.getStr(R.string.no_email_apps_found))
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard left open by the search field when the fragment leaves the
        // foreground.
        Garnetix.hideKeyboard(context as Activity)
    }

    companion object {

        /**
         * Request code passed to sendResultToChilds when a city is returned inside
         * GarnetixActivity.
         */
        const val CITY_CODE = 11
        const val TURN_ON = 2222

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): ChooseCityFragment {
            val args = Bundle()
            val fragment = ChooseCityFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Retrying from the error view reloads the city list for the current checkedCountry.
     */
    override fun onReloadView() {
        loadCities()
    }
}
