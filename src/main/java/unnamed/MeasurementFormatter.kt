/*
 * Converts between stored values and displayed text. Output passes through localizeDigits, which
 * swaps each Latin digit for the character at the same index in PERSIAN_DIGITS, and normalize
 * reverses that mapping to parse typed input.
 */
package unnamed

/**
 * The app's number and text formatting: numbers are shown in Persian digits, the app's language.
 * Only the members that the screens in the build call are here.
 */
object MeasurementFormatter {
    /**
     * Index i holds the digit i, so it - '0' picks the match: '7' gives index 7.
     */
    private const val PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹"

    /** Latin digits to Persian ones; every other character stays. */
    @JvmStatic
    fun localizeDigits(text: String): String =
        text.map { if (it in '0'..'9') PERSIAN_DIGITS[it - '0'] else it }.joinToString("")

    /** A text from the server for display: its digits localized, an absent text empty. */
    @JvmStatic
    fun format(text: String?): String = localizeDigits(text.orEmpty())

    /** A day or count number; an absent number shows nothing. */
    @JvmStatic
    fun formatNumber(number: Int?): String = number?.let { localizeDigits(it.toString()) }.orEmpty()

    /** The number on a path day button. */
    @JvmStatic
    fun formatDay(day: Int?): String = formatNumber(day)

    /** A countdown such as 01:02:03. */
    @JvmStatic
    fun formatDuration(text: String): String = localizeDigits(text)

    /**
     * A measurement for an input: whole values without decimals (72 rather than 72.0), then the
     * unit (" cm", " kg"); zero, which the server sends for a size never entered, shows nothing.
     */
    @JvmStatic
    fun format(value: Float, unit: String): String {
        // Any value at or below zero gives an empty text, so a negative value is hidden as well.
        if (value <= 0f) return ""
        // A value counts as whole when flooring changes nothing: 72.0f gives "72", while 72.5f
        // keeps toString's "72.5".
        val text = if (value == Math.floor(value.toDouble()).toFloat()) value.toInt().toString() else value.toString()
        // The unit is appended as given, so it carries its own leading space. Digits are not
        // localized here, unlike the other formatters.
        return text + unit
    }

    /** A price in tomans with thousands separators, as the receipt shows it. */
    @JvmStatic
    fun formatPrice(price: Long): String = localizeDigits(String.format(java.util.Locale.US, "%,d", price))

    /**
     * Typed or shown measurement text back to a plain number text: Persian digits to Latin ones,
     * the Persian decimal separator or a comma to a dot, and the unit and spaces dropped.
     */
    @JvmStatic
    fun normalize(text: String): String =
        text.map { if (it in PERSIAN_DIGITS) '0' + PERSIAN_DIGITS.indexOf(it) else it }.joinToString("")
            .replace('٫', '.').replace(',', '.')
            .filter { it.isDigit() || it == '.' }
}
