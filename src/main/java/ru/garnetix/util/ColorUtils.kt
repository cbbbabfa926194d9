package ru.garnetix.util

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

import java.util.Random

import ru.garnetix.Garnetix

/**
 * Backgrounds for avatars and files that have no picture. The colour is picked from the id, so one
 * person, dialog or file always gets the same colour. The colours are dark enough for white
 * initials.
 */
object ColorUtils {

    private val COLORS = intArrayOf(
        Color.rgb(0xE5, 0x39, 0x35), // red
        Color.rgb(0xD8, 0x1B, 0x60), // pink
        Color.rgb(0x8E, 0x24, 0xAA), // purple
        Color.rgb(0x5E, 0x35, 0xB1), // deep purple
        Color.rgb(0x39, 0x49, 0xAB), // indigo
        Color.rgb(0x1E, 0x88, 0xE5), // blue
        Color.rgb(0x00, 0x89, 0x7B), // teal
        Color.rgb(0x43, 0xA0, 0x47), // green
        Color.rgb(0xF4, 0x51, 0x1E), // deep orange
        Color.rgb(0x6D, 0x4C, 0x41)  // brown
    )

    private val random = Random()

    private fun colorFor(id: Long): Int = COLORS[Math.floorMod(id, COLORS.size.toLong()).toInt()]

    /**
     * A circle in the id's colour.
     */
    @JvmStatic
    fun createFixedBackground(id: Int): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(colorFor(id.toLong()))
    }

    /**
     * A rectangle with rounded corners in the id's colour.
     */
    @JvmStatic
    fun createRoundedBackground(id: Long): Drawable = GradientDrawable().apply {
        cornerRadius = 8f * Garnetix.density
        setColor(colorFor(id))
    }

    /**
     * A random positive id, for objects that get their real id later.
     */
    @JvmStatic
    fun createRandomID(): Int = random.nextInt(Int.MAX_VALUE)
}
