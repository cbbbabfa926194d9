package ru.garnetix.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.maps.GoogleMap

import ru.garnetix.Garnetix
import ru.garnetix.dialog.RationaleDialog

/**
 * Runtime permission checks and requests. Requests go to the activity, so the result arrives in
 * its onRequestPermissionsResult.
 */
object PermissionUtils {

    /**
     * True while the permission still has to be asked for, i.e. it is not granted yet. The callers
     * request the permission when this is true and go on when it is false.
     */
    @JvmStatic
    fun isGranted(context: Context?, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context ?: Garnetix.appContext, permission) !=
                PackageManager.PERMISSION_GRANTED

    /**
     * Asks for the permission under requestCode. When the user has already refused it once, the
     * rationale is shown first in a RationaleDialog, whose OK asks again.
     */
    @JvmStatic
    fun requestPermission(activity: FragmentActivity?, requestCode: Int, permission: String, rationale: String) {
        if (activity == null) return
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            RationaleDialog.newInstance(requestCode, permission, rationale)
                .show(activity.supportFragmentManager, "rationale")
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }
    }

    /**
     * Reads a permission result: true when permission is among those asked and was granted.
     */
    @JvmStatic
    fun isPermissionGranted(permissions: Array<out String>, grantResults: IntArray, permission: String): Boolean {
        for (i in permissions.indices) {
            if (permission == permissions[i] && i < grantResults.size) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED
            }
        }
        return false
    }

    /**
     * Shows the user's location on the map when the location permission is granted.
     */
    @JvmStatic
    fun applyMyLocationLayer(map: GoogleMap) {
        if (ContextCompat.checkSelfPermission(Garnetix.appContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            map.isMyLocationEnabled = true
        }
    }
}
