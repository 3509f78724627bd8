package live.bodygram.android.view.home.path.activity_set

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import live.bodygram.android.R
import live.bodygram.android.dao.DataRepository
import io.reactivex.rxjava3.core.Single
import live.bodygram.android.dao.entity.MakeDayReportsRequestModel
import live.bodygram.android.dao.entity.MakeTaskReportsRequestModel
import live.bodygram.android.dao.entity.ReportedTaskItem
import live.bodygram.android.dao.entity.SprintsDay
import live.bodygram.android.view.base.BaseViewModel

import unnamed.LiveEvent
import unnamed.ErrorAwareView

/**
 * Loads one sprint day by number and publishes it, or an error, to the observing view; keeps the
 * user's report of that day and sends its task reports.
 */
class SetActivityViewModel(dataRepository: DataRepository) : BaseViewModel<ErrorAwareView>(dataRepository) {

    val sprintDayResult = LiveEvent<SprintsDay?>()
    val errorMessage = LiveEvent<Throwable>()

    /** Each task report the server stored, so the screen can update that task in place. */
    val taskReport = LiveEvent<ReportedTaskItem>()

    /** The id of the user's report of this day, which the task reports belong to. */
    var selectedSprintDay: Int = 0

    /** The same day report id, which the class player is given. */
    val userDayReportId: Long get() = selectedSprintDay.toLong()

    /**
     * A null day never reaches the repository; the view instead gets hidden loading and a "day
     * does not exist" message.
     */
    fun loadSprintDay(sprintDay: Int?) {
        sprintDay?.let {
            // Kept in disposables so the request can be cancelled with the view model; results are
            // delivered on the main thread.
            disposables.addAll(
                repository.getSprintDay(sprintDay)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(sprintDayResult::setValue, errorMessage::setValue)
            )
        } ?: run {
            view.hideLoading()
            view.showMessage(R.string.day_item_not_exist)
        }
    }

    /** The day has no report yet: one is created in the sprint's report, and its id kept. */
    fun makeDayReport(dayId: Int?, sprintReportId: Long?) {
        disposables.add(
            repository.makeDayReports(MakeDayReportsRequestModel("/days/$dayId", "/sprint_reports/$sprintReportId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ selectedSprintDay = it.id?.toInt() ?: 0 }, errorMessage::setValue)
        )
    }

    fun addBooleanTaskReport(isChecked: Boolean, taskId: Int) {
        sendTaskReport(repository.makeBooleanTaskReport(taskReportRequest(isChecked, taskId)))
    }

    fun updateBooleanTaskReport(reportId: Int, isChecked: Boolean, taskId: Int) {
        sendTaskReport(repository.updateBooleanTaskReport(reportId, taskReportRequest(isChecked, taskId)))
    }

    fun addNumericTaskReport(value: Int, taskId: Int) {
        sendTaskReport(repository.makeNumericTaskReport(taskReportRequest(value, taskId)))
    }

    fun updateNumericTaskReport(reportId: Int, value: Int, taskId: Int) {
        sendTaskReport(repository.updateNumericTaskReport(reportId, taskReportRequest(value, taskId)))
    }

    private fun taskReportRequest(value: Any, taskId: Int) =
        MakeTaskReportsRequestModel(value, "/tasks/$taskId", "/day_reports/$selectedSprintDay")

    /** The screen stays loading (its water buttons disabled) until the server has answered. */
    private fun sendTaskReport(request: Single<ReportedTaskItem>) {
        view.showLoading(true)
        disposables.add(
            request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.hideLoading()
                    taskReport.value = it
                }, {
                    view.hideLoading()
                    errorMessage.value = it
                })
        )
    }

}
