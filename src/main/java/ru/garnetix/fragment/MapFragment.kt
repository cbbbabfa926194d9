/*
 * Shows one company's location on a Google map inside a fragment that extends the app's location
 * base class. newInstance packs the company's coordinates into the arguments, and onCreateView and
 * the lifecycle overrides forward host events to the MapView, which needs them to render.
 * onViewCreated requests the map asynchronously. onMapReady stores it, applies the dark style when
 * the theme calls for it, then adds the marker, wires the find-me card and turns on the location
 * layer. Later map work goes through the nullable googleMap field, so none of it happens before
 * the map is ready.
 */
package ru.garnetix.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.LocationFragment
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.Company
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.PermissionUtils

class MapFragment : LocationFragment(), OnMapReadyCallback {

    companion object {

        /**
         * Builds the fragment with the company's coordinates under "position" and its name under
         * "name". A null company stores null for both, so setupMap later finds no position and
         * adds no marker or camera move.
         */
        @JvmStatic
        fun newInstance(company: Company?): MapFragment {
            val args = Bundle()

            args.putParcelable("position", company?.latLng)
            args.putString("name", company?.name)

            val fragment = MapFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Resolved lazily, so the ViewModelProvider lookup happens only on first access and is scoped
     * to this fragment.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }
    /**
     * Null until onMapReady, and every use goes through a safe call, so clicks or permission
     * results that arrive earlier do nothing to the map.
     */
    private var googleMap: GoogleMap? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_map, container, false)
        // Restores the MapView's own state, which onSaveInstanceState stores under the same key;
        // this is null on a first launch.
        val mapViewBundle = savedInstanceState?.getBundle("mapViewSaveState")
        view.findViewById<MapView>(R.id.mapBig).onCreate(mapViewBundle)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapView = requireView().findViewById<MapView>(R.id.mapBig)
        // onMapReady is called back on this fragment once the map has loaded.
        mapView.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        // Stored first because setupMap, setupFindMe and setupLocationLayer all read the field
        // instead of the parameter.
        googleMap = map
        if (RepositoryImpl.getInstance()?.isDarkTheme == true) {
            googleMap?.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    getContext(),
                    R.raw.dark_map_style
                )
            )
        }
        setupMap()
        setupFindMe()
        setupLocationLayer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent once per fragment creation, not on every resume.
        AnalyticsHelper.sendView("Карта", this)
        setHasOptionsMenu(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        var mapViewBundle = Bundle(outState)
        // Uses the same key that onCreateView reads back.
        outState.putBundle("mapViewSaveState", mapViewBundle)
        requireView().findViewById<MapView>(R.id.mapBig).onSaveInstanceState(mapViewBundle)
        super.onSaveInstanceState(outState)
    }

    override fun onLocationChanged(location: Address) {}

    private fun setupLocationLayer() {
        googleMap?.let {
            PermissionUtils.applyMyLocationLayer(it)
        }
    }

    private fun setupFindMe() {
        requireView().findViewById<CardView>(R.id.find_me_button)
            .setOnClickListener {
                // Without a known last location the tap does nothing; otherwise the camera pans to
                // that location and keeps the current zoom.
                myLastLocation ?: return@setOnClickListener
                val pos = LatLng(myLastLocation?.latitude ?: 0.0, myLastLocation?.longitude ?: 0.0)
                googleMap?.animateCamera(CameraUpdateFactory.newLatLng(pos))
            }
    }

    /**
     * Отметка заведения на карте.
     */
    private fun setupMap() {
        // Reads the LatLng stored by newInstance; when it is missing or null, the map stays at its
        // default view with no marker.
        val latLong = arguments?.getParcelableExtra("position", LatLng::class.java)

        if (null != latLong) {
            googleMap?.addMarker(
                MarkerOptions()
                    .icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_marker_default))
                    .position(latLong)
            )

            //Приближение к заведению
            val cameraPosition = CameraPosition.Builder()
                .target(latLong)
                .zoom(17f)
                .build()
            // Zoom 17 centres closely on the single marker.
            googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

            /**
             * Управляет тем, должен ли отображаться значок совета местоположения.
             * Когда он включен, программное обеспечение GmsLocation Provider пытается получить исходное местоположение.
             * устройства и размещает его с помощью анимации перехода в центр карты.
             */
            googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        }
    }

    private fun bitmapDescriptorFromVector(
        context: Context,
        @DrawableRes vectorResId: Int,
    ): BitmapDescriptor? {
        val drawable = ContextCompat.getDrawable(context, vectorResId)
        return if (drawable != null) {
            // Rasterizes at the drawable's intrinsic size, so a 48 by 48 vector gives a 48 by 48
            // ARGB_8888 bitmap of 9216 bytes, which becomes the marker icon.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.draw(canvas)
            BitmapDescriptorFactory.fromBitmap(bitmap)
        } else {
            null
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Only request code 1 re-runs the location layer setup, so the layer can be applied after
        // the user answers; every code still reaches super.
        if (requestCode == 1) {
            setupLocationLayer()
        }
        return super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The MapView has to be resumed along with the host to draw and update.
        requireView().findViewById<MapView>(R.id.mapBig).onResume()
        getContext().setCurrentTitle(Garnetix.getStr(R.string.map))
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.mapBig).onPause()
    }


    override fun onLowMemory() {
        super.onLowMemory()
        requireView().findViewById<MapView>(R.id.mapBig).onLowMemory()
    }


    override fun onDestroyView() {
        // Destroys the MapView before super tears the view down, while requireView still returns
        // it.
        requireView().findViewById<MapView>(R.id.mapBig).onDestroy()
        super.onDestroyView()
    }
}
