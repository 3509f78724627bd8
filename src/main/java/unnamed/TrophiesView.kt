/*
 * Three callbacks and no state: a loading toggle, then either the reports on success or a message
 * string on failure.
 */
package unnamed

import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel

/** What TrophiesViewModel asks of the trophies list: the loading state and the past reports. */
interface TrophiesView {
    fun showLoading(loading: Boolean)

    fun onSprintsForReportsLoadSuccess(reports: ApiGetSprintsReportsModel.SprintsReports)

    fun onSprintForReportsLoadError(message: String)
}
