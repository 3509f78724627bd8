package live.bodygram.android.view.gap

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.ApiReqComment
import live.bodygram.android.view.base.BaseViewModel
import unnamed.LiveEvent

/**
 * Holds sprint, user and elapsed-time data for the gap screen.
 */
class GapViewModel(dataRepository: DataRepository): BaseViewModel<GapActivity>(dataRepository) {

    val sprintId = dataRepository.getCurrentSprintId()

    val userId: Int? = dataRepository.getUserId()

    /**
     * Starts at 0 and is held in milliseconds or seconds as set by the activity.
     */
    var elapsedTime = 0L

    /** The report's comment so far, which the screen pre-fills (PlansObserver case 1). */
    val gapData = LiveEvent<String?>()

    /** The current sprint report that the comment is written on; 0 until it is loaded. */
    var sprintReportId = 0L

    fun initialize(activity: GapActivity) {
        attachView(activity)
    }

    /** Loads the current sprint report (SprintReportSuccessHandler / SprintReportErrorHandler case 0). */
    fun loadCurrentSprintReport() {
        view.setLoading(true)
        disposables.add(
            repository.getCurrentSprintReport().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ report ->
                    view.setLoading(false)
                    sprintReportId = report.id
                    gapData.value = report.comment
                }, {
                    // Without a report there is nothing to comment on.
                    view.setLoading(false)
                    view.showEmptyState()
                })
        )
    }

    /** Writes the comment onto the current sprint report (AS `PUT /sprint_reports/{id}`). */
    fun sendComment(comment: String) {
        view.setLoading(true)
        disposables.add(
            repository.sendComment(sprintReportId, ApiReqComment(comment)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    view.setLoading(false)
                    view.finishWithSuccess()
                }, {
                    view.setLoading(false)
                    view.showMessage(live.bodygram.android.R.string.ERR_SERVER_NOT_RESPONSE)
                })
        )
    }
}
