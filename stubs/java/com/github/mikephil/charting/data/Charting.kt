/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves.
 * It has only the members that the report screen calls, under the library's package names, and
 * does the work they ask for: a line chart that holds its data sets and axes and draws the line,
 * its points, value badges and the x labels from the axis' formatter.
 */
@file:Suppress("unused", "MemberVisibilityCanBePrivate")

package com.github.mikephil.charting.data

import android.graphics.Typeface
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.formatter.ValueFormatter

/** One point: x is the label index, y the value. */
open class Entry(var x: Float, var y: Float)

/** A line of entries with the styling the chart draws it with. */
open class LineDataSet(values: List<Entry>?, var label: String) {
    val values: MutableList<Entry> = ArrayList(values ?: emptyList())
    var yMin = 0f
    var yMax = 0f
    var valueFormatter: ValueFormatter? = null
    var isDrawIconsEnabled = true
    var form: Legend.LegendForm = Legend.LegendForm.SQUARE
    var isDrawCircleHoleEnabled = false
    var circleHoleRadius = 0f
    var circleHoleColor = 0
    var circleRadius = 4f
    var circleColor = 0
    var isDrawValuesEnabled = true
    var lineWidth = 1f
    var color = 0xFF000000.toInt()
    var mode: Mode = Mode.LINEAR

    val entryCount: Int get() = values.size

    enum class Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    fun clear() {
        values.clear()
        calcMinMax()
    }

    /**
     * Unlike MPAndroidChart's addEntry, this does not update yMin and yMax; calcMinMax must run
     * for them to follow the values.
     */
    fun addEntry(entry: Entry): Boolean {
        values.add(entry)
        return true
    }

    fun calcMinMax() {
        yMin = values.minOfOrNull { it.y } ?: 0f
        yMax = values.maxOfOrNull { it.y } ?: 0f
    }

    fun setDrawIcons(enabled: Boolean) { isDrawIconsEnabled = enabled }
    fun setDrawCircleHole(enabled: Boolean) { isDrawCircleHoleEnabled = enabled }
    fun setDrawValues(enabled: Boolean) { isDrawValuesEnabled = enabled }
    /**
     * Both highlight setters do nothing, as this chart has no highlighting.
     */
    fun setDrawHorizontalHighlightIndicator(enabled: Boolean) {}
    fun setDrawVerticalHighlightIndicator(enabled: Boolean) {}
}

/** The data sets of one line chart and the style of their value labels. */
open class LineData {
    val dataSets: MutableList<LineDataSet> = ArrayList()
    var mValueTextSize = 10f
    var mValueTextColor = 0xFF000000.toInt()
    var mValueTypeface: Typeface? = null

    fun addDataSet(dataSet: LineDataSet) {
        dataSets.add(dataSet)
    }

    fun setValueTextSize(size: Float) { mValueTextSize = size }
    fun setValueTextColor(color: Int) { mValueTextColor = color }
    fun setValueTypeface(typeface: Typeface?) { mValueTypeface = typeface }
}
