package live.bodygram.android.view.home.path

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel
import live.bodygram.android.dao.entity.SprintDaysStatus
import live.bodygram.android.dao.entity.SprintModel
import live.bodygram.android.dao.entity.SprintsDay
import live.bodygram.android.view.StateSharedViewModel
import live.bodygram.android.view.base.BaseViewModel
import unnamed.DateUtils
import unnamed.DaySortComparator
import unnamed.ErrorAwareView
import unnamed.LiveEvent
import unnamed.SprintErrorConsumer
import unnamed.SprintSuccessConsumer

class PathViewModel(
    dataRepository: DataRepository,
    val stateSharedViewModel: StateSharedViewModel
) : BaseViewModel<ErrorAwareView>(dataRepository) {
    var sprintModel: SprintModel? = null
    var reportId: Long = 0
    val sprint: LiveEvent<SprintModel?> = LiveEvent<SprintModel?>()
    val sprintTitle: LiveEvent<String?> = LiveEvent<String?>()
    val isLoading: LiveEvent<Boolean?> = LiveEvent<Boolean?>(false)
    val sprintError: LiveEvent<Any?> = LiveEvent<Any?>()
    val days: LiveEvent<MutableList<SprintsDay>?> = LiveEvent<MutableList<SprintsDay>?>()
    val dayReports: LiveEvent<Any?> = LiveEvent<Any?>()
    val events: LiveEvent<Any?> = LiveEvent<Any?>()
    val userId = dataRepository.getUserId()
    val navigate: LiveEvent<Any?> = LiveEvent<Any?>()
    val message: LiveEvent<String?> = LiveEvent<String?>()
    val dayItems: LiveEvent<List<Any?>> = LiveEvent<List<Any?>>(emptyList())

    init {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // this event is filled once and not kept
        LiveEvent<Any?>().setValue(arrayListOf<Any?>())
        // today's date is parsed, the result is not used
        dateFormat.parse(dateFormat.format(Calendar.getInstance().time))
    }

    fun loadSprint() {
        // Requires an attached view; a null view throws here.
        view!!.showLoading(true)
        disposables.addAll(
            dataRepository
                .getCurrentSprint()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SprintSuccessConsumer(this), SprintErrorConsumer(this, 2))
        )
    }

    companion object {
        @JvmStatic
        fun PathViewModel.applySprint(sprint: SprintModel, sprintReport: ApiGetSprintsReportsModel.SprintReport?) {

            // Days are sorted first, so the later status passes and event matching see them in
            // order.
            sprint.days?.let { days ->
                days.sortWith(DaySortComparator(20))
            }

            // days after today's sprint day (28 if unknown) are disabled
            val currentDayNumber = sprint.days
                ?.firstOrNull { DateUtils.toLocalDate(it.date) == DateUtils.today() }
                ?.number ?: 28

            // Days with a null number are skipped by both passes and keep their status.
            sprint.days?.filter { it.number != null && it.number!! > currentDayNumber }?.forEach {
                it.status = SprintDaysStatus.DISABLED
            }

            // set status on each day up to today's sprint day
            sprint.days?.filter { it.number != null && it.number!! <= currentDayNumber }?.forEach { day ->
                day.userHasOddDaySubscription = sprintReport?.userHasOddDaySubscription ?: false
                if (sprintReport == null) {
                    day.status = SprintDaysStatus.AVAILABLE
                } else if (sprintReport.dayReports.isNullOrEmpty()) {
                    day.status = SprintDaysStatus.AVAILABLE
                } else {
                    // A day is matched to its report by day id; a report status of 0 gives FAILED,
                    // 1 gives NAILED, anything else AVAILABLE.
                    sprintReport.dayReports?.firstOrNull { day.id == it.day?.id }
                        ?.let { reportedDay ->
                            day.status = when (reportedDay.status) {
                                0 -> SprintDaysStatus.FAILED
                                1 -> SprintDaysStatus.NAILED
                                else -> SprintDaysStatus.AVAILABLE
                            }
                            day.reportedTasks = reportedDay
                        } ?: run {
                        // An open day with no matching report stays AVAILABLE.
                        day.status = SprintDaysStatus.AVAILABLE
                    }
                }
            }

            // Each event is linked to the first day on its start date and the first day on its end
            // date; a one-day event sets both on the same day.
            sprint.events?.forEach { event ->
                sprint.days
                    ?.filter { DateUtils.toLocalDate(it.date) == DateUtils.toLocalDate(event.startsAt) }
                    ?.firstOrNull()?.let { it.startEvent = event }

                sprint.days
                    ?.filter { DateUtils.toLocalDate(it.date) == DateUtils.toLocalDate(event.endsAt) }
                    ?.firstOrNull()?.let { it.endEvent = event }
            }

            // With no report, reportId falls back to 0.
            this.reportId = sprintReport?.id ?: 0L
            // Publishes an empty list when the sprint has no days, so observers always get a
            // value.
            this.days.value = sprint.days ?: mutableListOf()
            this.view!!.hideLoading()
        }
    }
}
