package live.bodygram.android.view.report_detail

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel
import live.bodygram.android.view.base.BaseViewModel
import unnamed.LiveEvent
import unnamed.ReportDetailView

class ReportDetailViewModel(val dataRepository: DataRepository) :
    BaseViewModel<ReportDetailView>(dataRepository) {

    val loadState: LiveEvent<Any?> = LiveEvent()
    val reportState: LiveEvent<ApiGetSprintsReportsModel.SprintReport?> = LiveEvent()

    fun loadSprintReport(reportId: Long) {
        // A view must be attached first: it shows the loading state.
        view.showLoading(true)
        disposables.add(
            dataRepository.getSprintReportById(reportId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Stand in ReportDetailSuccess and ReportDetailError: the report goes to the
                // screen's observer; a failure ends loading with the server message.
                .subscribe({ report ->
                    view.hideLoading()
                    view.showEmptyState()
                    reportState.value = report
                }, { error -> handleError(error, view) })
        )
    }

    /**
     * The user's delivered orders made within the sprint's dates (its receipts); they go to
     * loadState. Stands in ReportDetailConsumer.
     */
    fun loadSprintReportOrders(startsAt: String, expiresAt: String) {
        view.showLoading(true)
        disposables.add(
            dataRepository.getSprintReportOrders(dataRepository.getUserId(), startsAt, expiresAt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ orders ->
                    view.hideLoading()
                    view.showEmptyState()
                    loadState.value = orders
                }, { error -> handleError(error, view) })
        )
    }
}
