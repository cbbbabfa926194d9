package ru.garnetix.migration.common.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import androidx.activity.result.contract.ActivityResultContract

import ru.garnetix.migration.util.PhotoPickerAvailabilityChecker

/**
 * Lets the user pick up to the given number of photos: in the system photo picker where there is
 * one, else in any app that offers images. The result is the picked photos, empty when cancelled.
 */
class PickMultiplePhotosContract : ActivityResultContract<Int, List<Uri>>() {

    override fun createIntent(context: Context, input: Int): Intent =
        if (PhotoPickerAvailabilityChecker.isPhotoPickerAvailable()) {
            Intent(MediaStore.ACTION_PICK_IMAGES).apply {
                type = "image/*"
                // The picker takes a maximum only above 1 and up to its own limit.
                val max = minOf(input, MediaStore.getPickImagesMaxLimit())
                if (max > 1) putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, max)
            }
        } else {
            Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
                addCategory(Intent.CATEGORY_OPENABLE)
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input > 1)
            }
        }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
        val uris = ArrayList<Uri>()
        if (resultCode != Activity.RESULT_OK || intent == null) return uris
        val clip = intent.clipData
        if (clip != null) {
            for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) }
        } else {
            intent.data?.let { uris.add(it) }
        }
        return uris
    }
}
