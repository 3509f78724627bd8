/* Stand-in for MPAndroidChart's chart components (see data/Charting.kt for why). */
@file:Suppress("unused")

package com.github.mikephil.charting.components

import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var mEnabled = true
    var textColor = 0xFF000000.toInt()
    var typeface: Typeface? = null
    var xOffset = 5f

    fun setEnabled(enabled: Boolean) { mEnabled = enabled }

    fun isEnabled(): Boolean = mEnabled
}

/** An axis' range, grid and labels. */
open class AxisBase : ComponentBase() {
    var axisMinimum = 0f
    var axisMaximum = 0f
    var granularity = 1f
    var isGranularityEnabled = false
    var spaceMin = 0f
    var spaceMax = 0f
    var labelCount = 6
    var isForceLabelsEnabled = false
    var isDrawGridLinesEnabled = true
    var isDrawAxisLineEnabled = true
    var gridColor = 0xFFCCCCCC.toInt()
    var valueFormatter: ValueFormatter? = null

    fun setLabelCount(count: Int, force: Boolean) {
        labelCount = count
        isForceLabelsEnabled = force
    }

    fun setDrawGridLines(enabled: Boolean) { isDrawGridLinesEnabled = enabled }
    fun setDrawAxisLine(enabled: Boolean) { isDrawAxisLineEnabled = enabled }
    /**
     * The body is empty because this stub has no limit lines, which MPAndroidChart's axes keep and
     * draw.
     */
    fun removeAllLimitLines() {}
}

class XAxis : AxisBase() {
    var position = XAxisPosition.TOP
    var labelRotationAngle = 0f

    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }
}

class YAxis(val axisDependency: AxisDependency) : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }
}

class Legend : ComponentBase() {
    enum class LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }
}

class Description : ComponentBase()
