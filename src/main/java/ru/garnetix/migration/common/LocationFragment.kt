/*
 * Base fragment that tracks the device location while it is shown and hands subclasses a
 * reverse-geocoded address. The permission is checked in onCreate and onResume. When it is
 * granted, startLocationUpdates checks location settings and then registers a high-accuracy
 * request whose callback runs on a dedicated HandlerThread; otherwise it asks for the permission
 * once. Each fix is stored, geocoded to one Address in the app language and passed to
 * onLocationChanged. Updates are removed in onPause, and the thread quits in onDestroy.
 */
package ru.garnetix.migration.common

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient

import java.io.IOException
import java.util.Locale

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.PermissionUtils

/**
 * Фрагмент для определения местоположения пользователя
 */
abstract class LocationFragment : BaseAppFragment() {
    /**
     * Holds the latest raw fix, written from the handler thread and null until the first result.
     */
    protected var myLastLocation: Location? = null
    private lateinit var mFusedLocationClient: FusedLocationProviderClient
    private lateinit var mSettingsClient: SettingsClient
    private lateinit var mLocationSettingsRequest: LocationSettingsRequest
    private val locationCallback: LocationCallback
    /**
     * Cached permission check that also guards removeLocationUpdates in onPause and
     * disableLocation.
     */
    private var isGrantedLocationPermission = false
    /**
     * Started in init, so its looper exists before any request. Location callbacks are delivered
     * on it.
     */
    private val locationHandler: HandlerThread = HandlerThread("MyHandlerThread")
    /**
     * When true, onLocationChanged is posted to the main thread. When false, it runs directly on
     * the handler thread, where views must not be touched.
     */
    var needUiAccess = true

    init {
        locationHandler.start()
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                myLastLocation = locationResult.lastLocation
                try {
                    // The fragment may have detached while a result was pending, so geocoding is
                    // skipped.
                    if (activity == null) return
                    val geocoder =
                        Geocoder(context, Locale(Preferences.getInstance().getAppLang()))
                    // This blocking lookup runs on the handler thread, off the main thread, and
                    // asks for at most one address. A null fix falls back to coordinates 0.0, 0.0.
                    val addresses: List<Address>? =
                        geocoder.getFromLocation(
                            myLastLocation?.latitude ?: 0.0,
                            myLastLocation?.longitude ?: 0.0,
                            1
                        )
                    if (!addresses.isNullOrEmpty()) {
                        if (needUiAccess) Handler(Looper.getMainLooper()).post {
                            // isAdded is checked again inside the posted block because the
                            // fragment can detach between the post and its run.
                            if (isAdded) onLocationChanged(addresses[0])
                        } else if (isAdded) onLocationChanged(addresses[0])
                    }
                } catch (e: IOException) {
                    // A geocoder I/O failure only drops this update, and the next fix tries again.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The check is repeated on every resume because the user can change the permission in
        // system settings while the fragment is paused.
        isGrantedLocationPermission = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        if (!isGrantedLocationPermission) {
            requestLocation()
        } else {
            startLocationUpdates()
        }
    }

    private fun createLocationRequest(): LocationRequest {
        return LocationRequest.create().apply {
            // Intervals are in milliseconds: about every 10 s, but no faster than every 5 s.
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    /**
     * The lateinit clients must be built here, because onResume and startLocationUpdates use them
     * and onCreate always runs first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isGrantedLocationPermission = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        mSettingsClient = LocationServices.getSettingsClient(requireActivity())
        val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
        // The settings check uses the same request parameters as the real updates, so it tests
        // what will be requested.
        builder.addLocationRequest(createLocationRequest())
        mLocationSettingsRequest = builder.build()
        if (isGrantedLocationPermission) startLocationUpdates()
    }

    fun disableLocation() {
        if (isGrantedLocationPermission) mFusedLocationClient.removeLocationUpdates(
            locationCallback
        )
    }


    private fun requestLocation() {
        // The flag is persistent, so after the first prompt this fragment never asks again, even
        // after a denial.
        if (RepositoryImpl.getInstance().alreadyAskForLocation()) return
        PermissionUtils.requestPermission(
            requireActivity() as AppCompatActivity,
            LOCATION_PERMISSION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Garnetix.getStr(R.string.permission_rationale_location)
        )
        // The flag is set as soon as the prompt is issued, whatever the answer turns out to be.
        RepositoryImpl.getInstance().setAskForLocation(true)
    }

    override fun onPause() {
        super.onPause()
        if (isGrantedLocationPermission) mFusedLocationClient.removeLocationUpdates(
            locationCallback
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        locationHandler.quitSafely()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only LOCATION_PERMISSION is handled. A grant starts updates at once instead of waiting
        // for the next resume.
        when (requestCode) {
            LOCATION_PERMISSION -> {
                if (PermissionUtils.isPermissionGranted(
                        permissions, grantResults,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    startLocationUpdates()
                    onGranted()
                }
            }
        }
    }

    /**
     * Lint is silenced because the callers check the permission first. Updates are registered only
     * if the settings check succeeds; on failure nothing is registered and no prompt is shown. The
     * catch also covers requireActivity throwing when the fragment is detached.
     */
    @SuppressLint("MissingPermission")
    protected fun startLocationUpdates() {
        try {
            val task = mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
            task.addOnSuccessListener(requireActivity()) {
                mFusedLocationClient.requestLocationUpdates(
                    createLocationRequest(), locationCallback,
                    locationHandler.looper
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onGranted() {}
    /**
     * Receives the first geocoded address for each fix, on the thread chosen by needUiAccess.
     */
    abstract fun onLocationChanged(location: Address)

    companion object {
        // Request code passed to the permission request and matched in onRequestPermissionsResult.
        const val LOCATION_PERMISSION = 1
    }
}
