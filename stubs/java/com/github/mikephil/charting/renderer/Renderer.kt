/* Stand-in for MPAndroidChart's x-axis renderer (see data/Charting.kt for why). */
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Draws the x labels under the content area at each whole value of the axis range, turned by the
 * axis' label angle and centred on their value.
 */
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
            // Labels always go under the content here, whatever the axis' position, while
            // MPAndroidChart puts TOP labels above it. Their positions come from granularity
            // alone, not from the label count.
            drawLabel(canvas, formatter.getAxisLabel(x), transformer.pixelX(x), viewPortHandler.contentRect.bottom + paint.textSize, paint)
            x += xAxis.granularity.coerceAtLeast(1f)
        }
    }

    /** The widest label's turned box, whose size is the room that the chart keeps for its labels. */
    fun computeSize(paint: Paint): RectF {
        xAxis.typeface?.let { paint.typeface = it }
        val labels = generateSequence(xAxis.axisMinimum) { it + xAxis.granularity.coerceAtLeast(1f) }
            .takeWhile { it <= xAxis.axisMaximum }.map { xAxis.valueFormatter?.getAxisLabel(it) ?: "" }
        return labelBox(labels.maxByOrNull { paint.measureText(it) } ?: "", paint)
    }

    /** A label's box turned by the axis' angle hangs from where an upright one's top is, centred on x. */
    open fun drawLabel(canvas: Canvas, label: String, x: Float, y: Float, paint: Paint) {
        val box = labelBox(label, paint)
        canvas.save()
        canvas.translate(x - box.centerX(), y + paint.ascent() - box.top)
        canvas.rotate(xAxis.labelRotationAngle)
        canvas.drawText(label, 0f, 0f, paint)
        canvas.restore()
    }

    /** The label's box, turned by the axis' angle about the start of its baseline. */
    private fun labelBox(label: String, paint: Paint): RectF =
        RectF(0f, paint.ascent(), paint.measureText(label), paint.descent())
            .also { Matrix().apply { setRotate(xAxis.labelRotationAngle) }.mapRect(it) }
}
