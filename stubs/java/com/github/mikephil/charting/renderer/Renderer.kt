/* Stand-in for MPAndroidChart's x-axis renderer (see data/Charting.kt for why). */
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/** Draws the x labels under the content area at each whole value of the axis range. */
open class XAxisRenderer(
    val viewPortHandler: ViewPortHandler,
    val xAxis: XAxis,
    val transformer: Transformer
) {
    open fun renderAxisLabels(canvas: Canvas, paint: Paint) {
        val formatter = xAxis.valueFormatter ?: return
        paint.color = xAxis.textColor
        xAxis.typeface?.let { paint.typeface = it }
        var x = xAxis.axisMinimum
        while (x <= xAxis.axisMaximum) {
            drawLabel(canvas, formatter.getAxisLabel(x), transformer.pixelX(x), viewPortHandler.contentRect.bottom + paint.textSize, paint)
            x += xAxis.granularity.coerceAtLeast(1f)
        }
    }

    open fun drawLabel(canvas: Canvas, label: String, x: Float, y: Float, paint: Paint) {
        canvas.drawText(label, x, y, paint)
    }
}
