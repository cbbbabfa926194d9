package ru.garnetix.migration.util

import android.Manifest
import android.os.Build
import android.os.ext.SdkExtensions

/**
 * Whether the system photo picker can be used, and which permission reads photos otherwise.
 */
object PhotoPickerAvailabilityChecker {

    /**
     * The photo picker is part of Android 13 and is added to Android 11 and 12 by system updates
     * (extension level 2).
     */
    @JvmStatic
    fun isPhotoPickerAvailable(): Boolean = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> true
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
            SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2
        else -> false
    }

    /**
     * READ_MEDIA_IMAGES from Android 13 on, READ_EXTERNAL_STORAGE before.
     */
    @JvmStatic
    fun getPhotoReadPermission(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
}
