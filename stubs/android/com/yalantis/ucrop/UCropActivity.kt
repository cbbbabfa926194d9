/*
 * Stand-in for uCrop's crop screen (see UCrop.kt): shows the picture with a Crop button; Crop
 * cuts the largest centred area of the asked aspect ratio, writes it as JPEG to the output Uri
 * and answers RESULT_OK with that Uri, or UCrop.RESULT_ERROR with the error.
 */
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import java.io.FileOutputStream
import java.io.IOException

class UCropActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val image = ImageView(this).apply { setImageURI(source) }
        val crop = Button(this).apply {
            text = "Crop"
            setOnClickListener { crop(source) }
        }
        layout.addView(crop)
        layout.addView(image)
        setContentView(layout)
    }

    private fun crop(source: Uri?) {
        val destination = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)
        try {
            val bitmap = contentResolver.openInputStream(source ?: throw IOException("No picture"))
                .use { BitmapFactory.decodeStream(it) } ?: throw IOException("Not a picture")
            val ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f)
            val ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f)
            var width = bitmap.width
            var height = bitmap.height
            if (ratioX > 0 && ratioY > 0) {
                if (width * ratioY > height * ratioX) width = (height * ratioX / ratioY).toInt()
                else height = (width * ratioY / ratioX).toInt()
            }
            val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
            // As uCrop does, the output Uri names a file, written by its path.
            FileOutputStream(destination?.path ?: throw IOException("No output"))
                .use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination))
        } catch (e: IOException) {
            setResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, e))
        }
        finish()
    }
}
