/*
 * Rounds each chart value to one decimal and drops a zero decimal.
 */
package unnamed

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * The value badge over each point of the body chart: the measurement with at most one decimal,
 * and none when it is whole (72 rather than 72.0).
 */
class MeasurementValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // 72.46 times 10 rounds to 725, giving 72.5; 71.96 gives 720, so 72 is shown.
        val rounded = Math.round(value * 10f) / 10f
        return if (rounded == Math.floor(rounded.toDouble()).toFloat()) rounded.toInt().toString() else rounded.toString()
    }
}
