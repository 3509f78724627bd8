/*
 * Adds one error call to the inherited error-aware contract, which takes its message as an Int.
 */
package unnamed

/**
 * What ReportViewModel asks of the report screen: the loading state and messages of every screen,
 * and an error text that takes the screen's error layout.
 */
interface ReportView : ErrorAwareView {
    fun showErrorMessage(message: Int)
}
