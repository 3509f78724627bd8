/* Stand-in for MPAndroidChart's view-port and renderer classes (see data/Charting.kt for why). */
@file:Suppress("unused")

package com.github.mikephil.charting.utils

import android.graphics.RectF
import com.github.mikephil.charting.components.YAxis

/** The drawing area of a chart inside its view. */
class ViewPortHandler {
    val contentRect = RectF()

    /**
     * MPAndroidChart's setChartDimens takes only the view's size and sets the offsets through
     * restrainViewPort; here both come in one call.
     */
    fun setChartDimens(width: Float, height: Float, offsetLeft: Float, offsetTop: Float, offsetRight: Float, offsetBottom: Float) {
        contentRect.set(offsetLeft, offsetTop, width - offsetRight, height - offsetBottom)
    }
}

/** Maps values of one axis side to pixels of the content area. */
class Transformer(val viewPortHandler: ViewPortHandler, val axisDependency: YAxis.AxisDependency) {
    var xMin = 0f
    var xMax = 0f
    var yMin = 0f
    var yMax = 0f

    fun pixelX(x: Float): Float {
        val rect = viewPortHandler.contentRect
        val range = (xMax - xMin).takeIf { it > 0f } ?: 1f
        return rect.left + (x - xMin) / range * rect.width()
    }

    fun pixelY(y: Float): Float {
        val rect = viewPortHandler.contentRect
        val range = (yMax - yMin).takeIf { it > 0f } ?: 1f
        return rect.bottom - (y - yMin) / range * rect.height()
    }
}
