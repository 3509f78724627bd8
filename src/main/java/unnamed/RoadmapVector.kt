/*
 * Draws one vertical line per day after the first. Each line spans one step of the bounds and is
 * overdrawn in the filled colour as far as its fraction reaches. Callers change fractions through
 * the PathLine objects that findPath returns, and draw reads them on every pass.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * The roadmap behind the path's day buttons: one line per day after the first, named
 * path_line_<day>, drawn down the middle and filled as far as its fraction says. The path fills a
 * reached day's line whole.
 */
class RoadmapVector(private val dayCount: Int, private val filledColor: Int, private val emptyColor: Int) : Drawable() {

    class PathLine {
        @JvmField
        var fraction = 0f
    }

    /**
     * The keys run from path_line_2 to path_line_<dayCount>. With a dayCount below 2 the range is
     * empty, so findPath always throws and nothing is drawn.
     */
    private val lines = (2..dayCount).associate { "path_line_$it" to PathLine() }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 8f }

    /** The line of that name; a name the roadmap does not have throws, as a missing path would. */
    fun findPath(name: String): PathLine = lines[name] ?: throw IllegalArgumentException("no path named $name")

    override fun draw(canvas: Canvas) {
        val x = bounds.exactCenterX()
        // The height is split into dayCount equal steps; for example, 700 px and 7 days give 100
        // px per step.
        val step = bounds.height().toFloat() / dayCount
        (2..dayCount).forEach { day ->
            val top = bounds.top + step * (day - 1.5f)
            // Day 2's line runs from 0.5 steps to 1.5 steps below the top, which joins the centres
            // of the first and second slots. Each later day's line starts where the one before it
            // ends.
            val fraction = lines.getValue("path_line_$day").fraction
            paint.color = emptyColor
            canvas.drawLine(x, top, x, top + step, paint)
            // The filled stroke is drawn over the empty one; for example, a fraction of 0.5 fills
            // the upper half of the line.
            paint.color = filledColor
            canvas.drawLine(x, top, x, top + step * fraction, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reports translucent, since the lines cover only part of the bounds.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
