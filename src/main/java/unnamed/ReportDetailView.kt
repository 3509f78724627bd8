/*
 * Adds one call to the inherited error-aware contract, for a report that has nothing to show.
 */
package unnamed

/** What ReportDetailViewModel asks of the report detail screen: the loading state and messages. */
interface ReportDetailView : ErrorAwareView {
    fun showEmptyState()
}
