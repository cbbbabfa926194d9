/*
 * Starts uCrop on a picked image and opens the system picker for images, with results going back
 * to the given activity.
 */
package ru.garnetix.migration.util

import android.content.Intent
import android.net.Uri

import com.yalantis.ucrop.UCrop

import java.io.File

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.migration.data.RepositoryImpl

class CropUtil {

    companion object {

        /**
         * startImageChooser uses this as its request code.
         */
        const val REQUEST_PICK = 9988
        const val REQUEST_CROP = 69

        /**
         * The default 1f and 1f give a square crop, and 16f, 9f would give 16:9. A null source
         * does nothing.
         */
        fun startCrop(source: Uri?, context: BaseActivity, x: Float = 1f, y: Float = 1f) {
            // The output always goes to one fixed "cropped" file in the cache dir, so each crop
            // overwrites the last one.
            val destination = Uri.fromFile(File(context.cacheDir, "cropped"))

            source?.let {
                val options = UCrop.Options()
                options.withAspectRatio(x, y)
                // Both themes use gray_7 for the toolbar and status bar; only the toolbar widget
                // colour changes, white on dark and black on light.
                if (RepositoryImpl.getInstance().isDarkTheme) {
                    options.setToolbarColor(Garnetix.getClr(R.color.gray_7))
                    options.setStatusBarColor(Garnetix.getClr(R.color.gray_7))
                    options.setToolbarWidgetColor(Garnetix.getClr(R.color.white))
                } else {
                    options.setToolbarColor(Garnetix.getClr(R.color.gray_7))
                    options.setStatusBarColor(Garnetix.getClr(R.color.gray_7))
                    options.setToolbarWidgetColor(Garnetix.getClr(R.color.black))
                }

                options.setActiveControlsWidgetColor(Garnetix.getClr(R.color.colorAccent))

                UCrop.of(source, destination).withOptions(options).start(context)
            }
        }

        fun startImageChooser(context: BaseActivity) {
            var intent = Intent()
            // More than one image may be picked, in which case the result carries several URIs
            // rather than a single data URI.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))
            intent.action = Intent.ACTION_GET_CONTENT
            context.startActivityForResult(intent, REQUEST_PICK)
        }

    }
}
