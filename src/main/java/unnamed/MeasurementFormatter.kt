package unnamed

/**
 * The app's number and text formatting: numbers are shown in Persian digits, the app's language.
 * Only the members that the screens in the build call are here.
 */
object MeasurementFormatter {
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
}
