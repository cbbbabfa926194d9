package ru.garnetix.migration.common

import android.graphics.Bitmap

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Glide transformation that cuts the middle strip of a picture with a width to height ratio of
 * ratio:1, at the target's width: CropTransform(2) on a 600 px wide target gives 600x300.
 */
class CropTransform(private val ratio: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val height = (outWidth / ratio.coerceAtLeast(1)).coerceAtLeast(1)
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, height)
    }

    override fun equals(other: Any?): Boolean = other is CropTransform && other.ratio == ratio

    override fun hashCode(): Int = ID.hashCode() * 31 + ratio

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(ByteBuffer.allocate(4).putInt(ratio).array())
    }

    private companion object {
        const val ID = "ru.garnetix.migration.common.CropTransform"
        val ID_BYTES = ID.toByteArray(Key.CHARSET)
    }
}
