/*
 * Replaces the base label pass with a plain loop that draws one label for each index from 0 to
 * labelFrequency - 1. Each label is drawn at the x that transformer.pixelX gives and one text size
 * below the bottom of the content area. The colour and typeface come from the axis; the typeface
 * is set only when the axis has one.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The body chart's x labels: one label at every index up to labelFrequency, so each year and month
 * label shows even where the library would skip some to fit its label count. The base renderer
 * draws each rotated by the axis' label angle (the chart turns them upright, -90 degrees).
 */
class RepeatableXAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    transformer: Transformer
) : XAxisRenderer(viewPortHandler, xAxis, transformer) {
    var labelFrequency = 1

    override fun renderAxisLabels(canvas: Canvas, paint: Paint) {
        // Without a value formatter, no labels are drawn at all.
        val formatter = xAxis.valueFormatter ?: return
        paint.color = xAxis.textColor
        xAxis.typeface?.let { paint.typeface = it }
        // With labelFrequency 12, labels are drawn for x = 0 through 11; the default of 1 draws
        // only x = 0.
        for (index in 0 until labelFrequency) {
            val label = formatter.getAxisLabel(index.toFloat())
            drawLabel(canvas, label, transformer.pixelX(index.toFloat()), viewPortHandler.contentRect.bottom + paint.textSize, paint)
        }
    }
}
