package ru.garnetix.migration.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.content.ContextCompat

import kotlin.math.cos
import kotlin.math.sin

import ru.garnetix.R

/**
 * RatingBar that draws its stars as vector shapes at any size: numStars stars in a row, each
 * filled in the accent colour up to the rating (3.5 fills three and a half stars). The star size
 * is the view's height, or 20 dp when the height is not fixed.
 */
class RatingBarSvg(context: Context, attrs: AttributeSet?) : AppCompatRatingBar(context, attrs) {

    private val density = resources.displayMetrics.density
    private val gap = (GAP_DIPS * density).toInt()
    private val defaultStarSize = (STAR_DIPS * density).toInt()
    private val star = Path()
    private var starPathSize = 0f
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorAccent)
    }
    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.gray_4)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val starSize = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
            MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        else defaultStarSize
        val width = paddingLeft + paddingRight + numStars * starSize + (numStars - 1) * gap
        setMeasuredDimension(
            resolveSize(width, widthMeasureSpec),
            resolveSize(starSize + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        val size = (height - paddingTop - paddingBottom).toFloat()
        if (size <= 0f) return
        if (size != starPathSize) buildStar(size)

        for (i in 0 until numStars) {
            val left = paddingLeft + i * (size + gap)
            val filled = (rating - i).coerceIn(0f, 1f)
            canvas.save()
            canvas.translate(left, paddingTop.toFloat())
            canvas.drawPath(star, emptyPaint)
            if (filled > 0f) {
                canvas.clipRect(0f, 0f, size * filled, size)
                canvas.drawPath(star, fillPaint)
            }
            canvas.restore()
        }
    }

    /**
     * Five-pointed star inscribed in a size x size square, point up.
     */
    private fun buildStar(size: Float) {
        starPathSize = size
        star.reset()
        val outer = size / 2f
        val inner = outer * 0.4f
        for (point in 0 until 10) {
            val radius = if (point % 2 == 0) outer else inner
            val angle = Math.PI / 5 * point - Math.PI / 2
            val x = outer + radius * cos(angle).toFloat()
            val y = outer + radius * sin(angle).toFloat()
            if (point == 0) star.moveTo(x, y) else star.lineTo(x, y)
        }
        star.close()
    }

    private companion object {
        const val STAR_DIPS = 20
        const val GAP_DIPS = 4
    }
}
