/*
 * Shows catalog points on a Google map inside a MapView, with a search field, a filter badge in
 * the toolbar and a button that recenters the map on the user. The view model is handed the
 * ClusterManager once the map is ready, and the fragment asks it to reload the catalog for the
 * visible region after camera moves, cluster taps and invalidation. Filter results come back
 * through the activity's fragment-result key "FILTER". The map view's saved state is kept in a
 * nested bundle between onSaveInstanceState and onViewCreated, and MapView lifecycle calls are
 * forwarded from the fragment's own callbacks.
 */
package ru.garnetix.migration.module.navigation.catalog.map

import android.Manifest
import android.content.pm.PackageManager
import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import kotlinx.android.synthetic.main.fragment_catalog_map_v2.*
import kotlinx.android.synthetic.main.fragment_catalog_map_v2.view.*
import ru.garnetix.R
import ru.garnetix.databinding.FragmentCatalogMapV2Binding
import ru.garnetix.migration.common.LocationFragment
import ru.garnetix.migration.common.clustering2.ClusterManager
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Filter
import ru.garnetix.migration.entity.company.CompanyInfo
import ru.garnetix.migration.entity.retrofit.response.PointsResponse
import ru.garnetix.migration.module.navigation.catalog.filter.FilterFragment
import ru.garnetix.migration.module.navigation.catalog.map.cluster.ClusterDialog
import ru.garnetix.migration.module.navigation.catalog.map.container.CompanyBottomDialog
import ru.garnetix.util.AnalyticsHelper

class MapCatalogFragment :
    LocationFragment(),
    MapCatalogView,
    OnMapReadyCallback {

    /**
     * Created on first access through ViewModelProvider scoped to this fragment, so the same
     * instance survives configuration changes.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[MapCatalogViewModel::class.java]
    }
    private lateinit var binding: FragmentCatalogMapV2Binding
    /**
     * Assigned only in onMapReady, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clusterManager: ClusterManager<PointsResponse.Point>
    /**
     * Stays null until onCreateOptionsMenu runs, so setupFilter does nothing before then; that is
     * why setupFilter is called from several places.
     */
    var tvBadge: View? = null

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(getString(R.string.map))
        requireView().vMap?.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        needUiAccess = false
        // Falls back to an empty Filter when no "filter" argument was passed, so viewModel.filter
        // is never null here; category may stay null.
        viewModel.filter = arguments?.getParcelableExtra("filter", Filter::class.java) ?: Filter()
        viewModel.category = arguments?.getParcelableExtra("category", Category::class.java)
        registerFilter()
    }

    private fun registerFilter() {
        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // results under "FILTER" arrive only while this fragment is at least started.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FILTER",
            this
        ) { _, result: Bundle ->
            result.getParcelableExtra("filter", Filter::class.java)?.let {
                setupFilter()
                viewModel.onFilterReceived(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_catalog_map_v2, container, false).also {
        AnalyticsHelper.sendView("Каталог: карта", this)
        // Binds the already inflated layout and casts it to the generated binding; the binding's
        // lifecycle owner is the view lifecycle, so LiveData observation stops when the view is
        // destroyed.
        val binding = DataBindingUtil.bind<ViewDataBinding>(it)!! as FragmentCatalogMapV2Binding
        this.binding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_filter, menu)
        val item = menu.findItem(R.id.filter)
        item.setActionView(R.layout.view_menu_filter)
        val action = item.actionView
        tvBadge = action?.findViewById(R.id.tvBadge)
        action?.setOnClickListener {
            viewModel.onFilterItemClicked()
        }
        setupFilter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapViewSaveState = savedInstanceState?.getBundle("mapViewSaveState")

        // Restores the previous query from the view model, using an empty string when none is set.
        etCatalogSearch.setText(viewModel.providerSearch.value ?: "")
        etCatalogSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                (viewModel as MapCatalogVMInterface).resetAndLoad()
            }
            // Returning false leaves the event unconsumed, so the keyboard's default handling
            // still runs after the search starts.
            return@setOnEditorActionListener false
        }

        requireView().btnMe?.setOnClickListener {
            // The tap is ignored until a location has been received.
            val location = myLastLocation ?: return@setOnClickListener
            val latLng = LatLng(
                location.latitude,
                location.longitude
            )
            // Does nothing while the map is not ready, because map is still null.
            map?.animateCamera(CameraUpdateFactory.newLatLng(latLng))
        }
        setupFilter()

        // MapView needs its lifecycle forwarded by hand; the bundle saved under "mapViewSaveState"
        // in onSaveInstanceState is passed back here, and getMapAsync later calls onMapReady.
        requireView().vMap.onCreate(mapViewSaveState)
        requireView().vMap.getMapAsync(this)
    }

    private fun setupFilter() {
        // The badge is shown when the filter differs from its default or a category is selected,
        // and hidden otherwise.
        tvBadge?.visibility = if (viewModel.filter.isFilterChanged() || viewModel.category != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onLocationChanged(location: Address) {
        viewModel.onNewLocation(location)
    }

    private var map: GoogleMap? = null

    override fun onMapReady(map: GoogleMap) {
        this.map = map
        // The my-location layer is turned on only when both fine and coarse location permissions
        // are granted; otherwise the map shows without it.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            map.isMyLocationEnabled = true
        }
        map.uiSettings.apply {
            // The built-in button is hidden; btnMe does the recentering instead.
            isMyLocationButtonEnabled = false
        }
        clusterManager = ClusterManager(context, map)
        // The cluster manager is handed to the view model before the click listeners are attached.
        viewModel.onMapReady(clusterManager)
        if (viewModel.repository.isDarkTheme) {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.dark_map_style))
        } else {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.day_map_style))
        }
        clusterManager.setOnClusterClickListener { cluster ->
            val newZoom = if (map.cameraPosition.zoom <= 15f) map.cameraPosition.zoom + 1 else map.cameraPosition.zoom
            val newCameraPosition = CameraPosition.Builder()
                .target(cluster.position)
                .zoom(newZoom)
                .build()
            map.animateCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition), object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    val visibleRegion = map.projection.visibleRegion
                    // After the camera animation ends, the catalog is reloaded for the new visible
                    // region and zoom.
                    viewModel.loadCatalog(visibleRegion, map.cameraPosition.zoom)
                }

                override fun onCancel() {}
            })

            // Uses the zoom from before the animation, so a cluster tap loads its companies only
            // when the map was already zoomed past 15, for example at 15.5, where it does not zoom
            // further.
            if (map.cameraPosition.zoom > 15f) {
                val positions = cluster.items
                // если первый эелемент города, то это кластер городов
                if (!positions.first().isCity) {
                    // Company ids are passed in descending vip order.
                    viewModel.loadCompanies(positions.sortedByDescending { it.vip }.map { it.id })
                }
            }

            return@setOnClusterClickListener true
        }
        clusterManager.setOnClusterItemClickListener { point ->
            val newCameraPosition = CameraPosition.Builder()
                .target(point.position)
                .zoom(
                    if (point.isCity) 13f
                    else if (map.cameraPosition.zoom > 16f) map.cameraPosition.zoom else 16f
                )
                .build()
            map.animateCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition), object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    val visibleRegion = map.projection.visibleRegion
                    viewModel.loadCatalog(visibleRegion, map.cameraPosition.zoom)
                    if (!point.isCity) {
                        // Company details are requested only for company points, after the camera
                        // arrives.
                        viewModel.loadCompany(point.id)
                    }
                }

                override fun onCancel() {}
            })

            return@setOnClusterItemClickListener true
        }
        // The first view is centered on the repository's city at zoom 13.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(viewModel.repository.city.latLng, 13f))
        // Whenever the camera settles, including after user gestures, the catalog is reloaded for
        // whatever is visible.
        map.setOnCameraIdleListener {
            val visibleRegion = map.projection.visibleRegion
            viewModel.loadCatalog(visibleRegion, map.cameraPosition.zoom)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The map view writes into its own bundle, stored under the key that onViewCreated reads
        // back.
        val mapViewSaveState = Bundle(outState)
        outState.putBundle("mapViewSaveState", mapViewSaveState)

        view?.vMap?.onSaveInstanceState(mapViewSaveState)
        super.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        view?.vMap?.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        requireView().vMap?.onPause()
    }

    override fun onDestroyView() {
        // The map view is destroyed before super.onDestroyView while the fragment's view is still
        // reachable.
        requireView().vMap?.onDestroy()
        super.onDestroyView()
    }

    override fun showFilter(filter: Filter, category: Category?) {
        parent.replaceFragment(
            FilterFragment.newInstance(
                filter,
                category,
                true
            )
        )
    }

    override fun invalidate() {
        // Removes everything drawn on the map, then reloads the catalog for the current viewport;
        // both steps are skipped before the map is ready.
        map?.clear()
        map?.let {
            val visibleRegion = it.projection.visibleRegion
            viewModel.loadCatalog(visibleRegion, it.cameraPosition.zoom)
        }
    }

    override fun showCompaniesDialog(list: ArrayList<Company>, companies: List<Int>) {
        val fragment = ClusterDialog.newInstance(list, companies as ArrayList<Int>)
        // Shown through the child fragment manager, so the dialog is tied to this fragment.
        fragment.show(childFragmentManager)
    }

    override fun showCompanyDialog(data: CompanyInfo) {
        val fragment = CompanyBottomDialog.newInstance(data)
        fragment.show(childFragmentManager)
    }

    companion object {
        /**
         * The argument keys match those read in onCreate; by default it passes an empty Filter and
         * no category.
         */
        fun newInstance(
            filter: Filter = Filter(),
            category: Category? = null
        ) =
            MapCatalogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("category", category)
                    putParcelable("filter", filter)
                }
            }
    }
}
