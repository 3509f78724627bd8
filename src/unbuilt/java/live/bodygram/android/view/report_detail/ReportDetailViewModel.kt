package live.bodygram.android.view.report_detail

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel
import live.bodygram.android.view.base.BaseViewModel
import unnamed.LiveEvent
import unnamed.ReportDetailError
import unnamed.ReportDetailSuccess
import unnamed.ReportDetailView

class ReportDetailViewModel(private val dataRepository: DataRepository) :
    BaseViewModel<ReportDetailView>(dataRepository) {

    val loadState: LiveEvent<Any?> = LiveEvent()
    val reportState: LiveEvent<ApiGetSprintsReportsModel.SprintReport?> = LiveEvent()

    fun loadSprintReport(reportId: Long) {
        // A view must be attached first, otherwise this forced unwrap throws.
        view!!.showLoading(true)
        disposables.add(
            dataRepository.getSprintReportById(reportId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReportDetailSuccess(this), ReportDetailError(this, 2))
        )
    }
}
