/* Stand-in for MPAndroidChart's LineChart (see data/Charting.kt for why). */
@file:Suppress("unused", "MemberVisibilityCanBePrivate")

package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * A line chart: the data's lines over the left axis' range, a circle and a value badge at each
 * point, the x labels under them, and the no-data text while there is no data. Text sizes are in
 * dp, as the library takes them (its axis labels are 10 dp).
 */
open class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val xAxis = XAxis()
    val axisLeft = YAxis(YAxis.AxisDependency.LEFT)
    val axisRight = YAxis(YAxis.AxisDependency.RIGHT)
    val description = Description()
    val legend = Legend()
    val viewPortHandler = ViewPortHandler()
    private val leftTransformer = Transformer(viewPortHandler, YAxis.AxisDependency.LEFT)
    private val rightTransformer = Transformer(viewPortHandler, YAxis.AxisDependency.RIGHT)
    private var xAxisRenderer = XAxisRenderer(viewPortHandler, xAxis, leftTransformer)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 10f * resources.displayMetrics.density }
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    var data: LineData? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var mNoDataText = "No chart data available."
    var mMaxVisibleValueCount = 100
    /**
     * These flags are only stored. This stub handles no touch, drag or zoom, while
     * MPAndroidChart's chart acts on them.
     */
    var mIsTouchEnabled = true
    var mIsDragEnabled = true
    var mIsScaleEnabled = true
    var isPinchZoomEnabled = false
    var mIsDoubleTapToZoomEnabled = true
    var isDrawGridBackgroundEnabled = false
    var isClipValuesToContentEnabled = false
    var extraBottomOffset = 0f

    fun setNoDataText(text: String) { mNoDataText = text }
    fun setMaxVisibleValueCount(count: Int) { mMaxVisibleValueCount = count }
    fun setTouchEnabled(enabled: Boolean) { mIsTouchEnabled = enabled }
    fun setDragEnabled(enabled: Boolean) { mIsDragEnabled = enabled }
    fun setScaleEnabled(enabled: Boolean) { mIsScaleEnabled = enabled }
    fun setPinchZoom(enabled: Boolean) { isPinchZoomEnabled = enabled }
    fun setDoubleTapToZoomEnabled(enabled: Boolean) { mIsDoubleTapToZoomEnabled = enabled }
    fun setDrawGridBackground(enabled: Boolean) { isDrawGridBackgroundEnabled = enabled }
    fun setClipValuesToContent(enabled: Boolean) { isClipValuesToContentEnabled = enabled }
    fun setXAxisRenderer(renderer: XAxisRenderer) { xAxisRenderer = renderer }

    fun getTransformer(which: YAxis.AxisDependency): Transformer =
        if (which == YAxis.AxisDependency.LEFT) leftTransformer else rightTransformer

    /** No animation here: the chart is drawn at its end state. */
    fun animateX(durationMillis: Int) {
        invalidate()
    }

    /** Takes the axes' ranges into the transformers, so the next draw uses the new data. */
    fun notifyDataSetChanged() {
        // The ranges are taken exactly as the axes hold them, while MPAndroidChart computes them
        // from the data unless the caller fixed them. Here an axis left at its 0 to 0 default maps
        // every value as if over a range of 1.
        for (transformer in listOf(leftTransformer, rightTransformer)) {
            val axis = if (transformer === leftTransformer) axisLeft else axisRight
            transformer.xMin = xAxis.axisMinimum - xAxis.spaceMin
            transformer.xMax = xAxis.axisMaximum + xAxis.spaceMax
            transformer.yMin = axis.axisMinimum
            transformer.yMax = axis.axisMaximum
        }
    }

    /**
     * Insets the content area, as the library does, by the room that its edges take: at the left
     * and right half the widest value badge or turned x label (each is centred on its value), or a
     * circle's radius; at the top a badge over its circle; at the bottom the x labels and the
     * caller's extra bottom offset.
     */
    private fun calculateOffsets() {
        val dataSets = data?.dataSets ?: emptyList()
        val labelBox = xAxisRenderer.computeSize(paint)
        val radius = dataSets.maxOfOrNull { it.circleRadius } ?: 0f
        val badgeWidth = dataSets.flatMap { set -> set.values.map { valuePaint.measureText(valueText(set, it)) } }.maxOrNull() ?: 0f
        val side = maxOf(radius, badgeWidth / 2, labelBox.width() / 2)
        viewPortHandler.setChartDimens(
            width.toFloat(), height.toFloat(), side, radius * 2 - valuePaint.ascent(), side,
            paint.textSize + labelBox.height() + extraBottomOffset
        )
    }

    private fun valueText(dataSet: LineDataSet, point: Entry): String =
        dataSet.valueFormatter?.getPointLabel(point) ?: point.y.toString()

    /**
     * A horizontal scroll view measures its child without a bound: the chart then takes the width
     * that its layout asks for (the report gives it one per label), or the scroll view's.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            val width = layoutParams?.width ?: -1
            setMeasuredDimension(if (width >= 0) width else MeasureSpec.getSize(widthMeasureSpec), measuredHeight)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val lineData = data
        if (lineData == null || lineData.dataSets.all { it.values.isEmpty() }) {
            paint.color = 0xFF777777.toInt()
            // The text starts at the view's left edge here, while MPAndroidChart centres it in the
            // view.
            canvas.drawText(mNoDataText, 0f, height / 2f, paint)
            return
        }
        valuePaint.textSize = lineData.mValueTextSize * resources.displayMetrics.density
        lineData.mValueTypeface?.let { valuePaint.typeface = it }
        calculateOffsets()
        notifyDataSetChanged()
        // The set's mode is not read, so every set is drawn as straight segments, while
        // MPAndroidChart draws cubic and stepped modes as such. The legend, description, grid
        // lines and y labels are never drawn here.
        for (dataSet in lineData.dataSets) {
            paint.color = dataSet.color
            paint.strokeWidth = dataSet.lineWidth
            val points = dataSet.values.sortedBy { it.x }
            for (i in 1 until points.size) {
                canvas.drawLine(
                    leftTransformer.pixelX(points[i - 1].x), leftTransformer.pixelY(points[i - 1].y),
                    leftTransformer.pixelX(points[i].x), leftTransformer.pixelY(points[i].y), paint
                )
            }
            for (point in points) {
                val x = leftTransformer.pixelX(point.x)
                val y = leftTransformer.pixelY(point.y)
                paint.color = dataSet.circleColor
                canvas.drawCircle(x, y, dataSet.circleRadius, paint)
                if (dataSet.isDrawCircleHoleEnabled) {
                    paint.color = dataSet.circleHoleColor
                    canvas.drawCircle(x, y, dataSet.circleHoleRadius.coerceAtMost(dataSet.circleRadius), paint)
                }
                if (dataSet.isDrawValuesEnabled && points.size <= mMaxVisibleValueCount) {
                    valuePaint.color = lineData.mValueTextColor
                    canvas.drawText(valueText(dataSet, point), x, y - dataSet.circleRadius * 2, valuePaint)
                }
            }
        }
        xAxisRenderer.renderAxisLabels(canvas, paint)
    }
}
