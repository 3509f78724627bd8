/*
 * Lists the callbacks a report screen receives as its loads progress. Implementers must supply
 * every method except hideEmptyStates, whose default body does nothing, so it only has an effect
 * where a screen overrides it.
 */
package unnamed

/**
 * The report screen's side of its loads: the list callbacks the screen implements, the sent
 * report, and the error and no-data states. hideEmptyStates is shared by the screens that call
 * it through super.
 */
interface ReportViewListener : ReportView {
    fun hideEmptyStates(success: Boolean) {
    }

    fun onReportsLoaded(items: ArrayList<Any>)

    fun onReportSent()

    fun showLoading()

    fun onCompleted()

    fun onListUpdated(items: ArrayList<Any>)

    fun onListChanged(items: List<Any>)

    fun onError(data: Any)

    fun showNoDataError()

    fun onListRefreshed(items: ArrayList<Any>)
}
