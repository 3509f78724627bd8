/*
 * One class serves both outcomes of a delete call, chosen by kind. Kind 0 posts the image type on
 * imageDeleteEvent, then calls updateReport with the model's current report. Any other kind
 * ignores the result and shows the server-not-responding message.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import live.bodygram.android.R
import live.bodygram.android.view.home.report.ReportViewModel

/**
 * The answer to an image delete of the insert-report screen (InsertReportFragment.deleteImage):
 * kind 0 is success, and the image's slot goes back to empty as after a cancelled upload; kind 1
 * is the failure, which only tells the user.
 */
class DeleteImageConsumer(val model: ReportViewModel, val type: String, val kind: Int) : Consumer<Any> {
    override fun accept(result: Any) {
        if (kind == 0) {
            model.imageDeleteEvent.setValue(type)
            model.updateReport(model.report)
        } else {
            model.view.showMessage(R.string.ERR_SERVER_NOT_RESPONSE)
        }
    }
}
