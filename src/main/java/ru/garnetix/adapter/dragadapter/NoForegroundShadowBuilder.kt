package ru.garnetix.adapter.dragadapter

import android.graphics.Canvas
import android.graphics.Point
import android.view.View

/**
 * Drag shadow of the whole row held at the touched point, drawn without the view's foreground so
 * the pressed highlight does not travel with it.
 */
class NoForegroundShadowBuilder(view: View, private val touchPoint: Point) : View.DragShadowBuilder(view) {

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        outShadowSize.set(view.width, view.height)
        outShadowTouchPoint.set(touchPoint.x, touchPoint.y)
    }

    override fun onDrawShadow(canvas: Canvas) {
        val foreground = view.foreground
        view.foreground = null
        view.draw(canvas)
        view.foreground = foreground
    }
}
