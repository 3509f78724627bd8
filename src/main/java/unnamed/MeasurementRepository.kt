/*
 * Chooses among three view-model calls for one measurement request: an update by id when a
 * measurement exists, otherwise a send tied to the fragment's sprint report, or a send without
 * one.
 */
package unnamed

import live.bodygram.android.dao.entity.ApiGetMeasurementsModel
import live.bodygram.android.dao.entity.ApiReqBodyMeasurement
import live.bodygram.android.view.home.report.ReportFragment

/**
 * Where the body measurement dialog sends what was entered: the report screen's view model. A
 * measurement that exists is edited (PUT); a new one joins the screen's sprint report (POST), or,
 * when the user has no report yet, a report made for the current sprint. The first measurement of
 * a user is the initial one.
 */
class MeasurementRepository(val fragment: ReportFragment) {
    fun send(request: ApiReqBodyMeasurement, existing: ApiGetMeasurementsModel.Measurement?) {
        val viewModel = fragment.viewModel
        val existingId = existing?.id
        // An update returns before isInitial and sprintReport are set, so the request goes out
        // with those fields as the caller left them.
        if (existingId != null) {
            viewModel.updateBodyMeasurement(existingId, request)
            return
        }
        request.isInitial = fragment.measurements.isEmpty()
        val report = fragment.sprintReport
        if (report != null) {
            // The request is changed in place; report id 15 gives "/sprint_reports/15".
            request.sprintReport = "/sprint_reports/${report.id}"
            viewModel.sendBodyMeasurement(request)
        } else {
            viewModel.sendBodyMeasurementWithoutReport(request)
        }
    }
}
