/* Stand-in for MPAndroidChart's value formatters (see data/Charting.kt for why). */
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.data.Entry

/** Turns axis values and point values into the texts the chart draws. */
open class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()

    open fun getAxisLabel(value: Float): String = getFormattedValue(value)

    open fun getPointLabel(entry: Entry): String = getFormattedValue(entry.y)
}

/** An x value is an index into the labels; one that falls outside gives "". */
open class IndexAxisValueFormatter(labels: Collection<String>) : ValueFormatter() {
    val values: List<String> = ArrayList(labels)

    override fun getFormattedValue(value: Float): String {
        val index = Math.round(value)
        return if (index < 0 || index >= values.size || index.toFloat() != value) "" else values[index]
    }
}
