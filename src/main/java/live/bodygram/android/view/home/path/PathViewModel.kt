/*
 * Loads the user's current sprint path and turns its days into the list the screen shows. loadUser
 * fetches the user and its result consumer goes on to the path; loadPath fetches the current
 * sprint and the contents side by side. Once the sprint arrives, the user's report for it is
 * fetched; a 404 means none exists yet, so one is created for this sprint and user. applySprint
 * then sorts the days, sets each day's status from today's position and the report's day reports,
 * attaches the sprint's events to the days they start and end on, and publishes the days. The
 * loading indicator is shown in loadSprint and hidden at the end of applySprint.
 */
package live.bodygram.android.view.home.path

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Calendar
import java.time.LocalDate
import java.util.Locale
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel
import live.bodygram.android.dao.entity.ApiReqSprintReports
import live.bodygram.android.dao.entity.HighlightItem
import live.bodygram.android.dao.entity.SprintDaysStatus
import live.bodygram.android.dao.entity.SprintModel
import live.bodygram.android.dao.entity.SprintsDay
import live.bodygram.android.dao.entity.User
import live.bodygram.android.view.StateSharedViewModel
import live.bodygram.android.view.base.BaseViewModel
import unnamed.ErrorAwareView
import unnamed.LiveEvent
import unnamed.PathResultConsumer
import unnamed.SprintReportConsumer

class PathViewModel(
    dataRepository: DataRepository,
    val stateSharedViewModel: StateSharedViewModel
) : BaseViewModel<ErrorAwareView>(dataRepository) {
    var sprintModel: SprintModel? = null
    var reportId: Long = 0
    val sprint: LiveEvent<SprintModel?> = LiveEvent<SprintModel?>()
    val sprintTitle: LiveEvent<String?> = LiveEvent<String?>()
    val isLoading: LiveEvent<Boolean?> = LiveEvent<Boolean?>()
    val sprintError: LiveEvent<Any?> = LiveEvent<Any?>()
    val days: LiveEvent<MutableList<SprintsDay>?> = LiveEvent<MutableList<SprintsDay>?>()
    val dayReports: LiveEvent<Any?> = LiveEvent<Any?>()
    val events: LiveEvent<Any?> = LiveEvent<Any?>()
    val userId = dataRepository.getUserId()
    val navigate: LiveEvent<Any?> = LiveEvent<Any?>()
    val message: LiveEvent<String?> = LiveEvent<String?>()
    val dayItems: LiveEvent<List<Any?>> = LiveEvent<List<Any?>>()
    val userEvent: LiveEvent<User?> = LiveEvent<User?>()
    val highlights: LiveEvent<List<HighlightItem>?> = LiveEvent<List<HighlightItem>?>()
    val topImageAction: LiveEvent<String?> = LiveEvent<String?>()
    val bottomImageAction: LiveEvent<String?> = LiveEvent<String?>()
    /** The sprint report's trophy (gold, silver, bronze), which picks the cup at the path's end. */
    val cup: LiveEvent<String?> = LiveEvent<String?>()

    init {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // this event is filled once and not kept
        LiveEvent<Any?>().setValue(arrayListOf<Any?>())
        // today's date is parsed, the result is not used
        dateFormat.parse(dateFormat.format(Calendar.getInstance().time))
    }

    /**
     * The path starts from the user: the answer sets the subscription that the path and its day
     * check-ins follow (PathResultConsumer case 5), and then loads the path.
     */
    fun loadUser() {
        // Failures here go to PathResultConsumer case 0.
        disposables.add(
            repository.getUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PathResultConsumer(this, 5), PathResultConsumer(this, 0))
        )
    }

    /** The server's word on the subscription is kept, so every screen reads the same gate. */
    fun updateSubscription(activeSubscription: Boolean?) {
        // A null answer is stored as no active subscription.
        preferences.setUserHasActiveSubscription(activeSubscription == true)
    }

    /** The sprint with its days, and the contents that give the path's images. */
    fun loadPath() {
        // The sprint and the contents are separate subscriptions, so either may finish first.
        loadSprint()
        disposables.add(
            repository.getContents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PathResultConsumer(this, 1), PathResultConsumer(this, 0))
        )
    }

    /** Loads the sprint again, as after its report was created. */
    fun refresh() {
        loadSprint()
    }

    fun loadSprint() {
        // Paired with hideLoading at the end of applySprint.
        view.showLoading(true)
        disposables.addAll(
            repository
                .getCurrentSprint()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onSprintLoaded, PathResultConsumer(this, 2))
        )
    }

    /** The days' states come from the user's report of this sprint. */
    fun onSprintLoaded(sprint: SprintModel) {
        sprintModel = sprint
        this.sprint.value = sprint
        sprintTitle.value = sprint.description
        disposables.add(
            repository.getCurrentSprintReport()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ report ->
                    cup.value = report.trophy
                    // Days are only built once the report arrives; a failed report call passes the
                    // sprint on so the 404 case can create its report.
                    applySprint(sprint, report)
                }, { error -> onSprintReportError(error, sprint) })
        )
    }

    // ... was SprintOrderHandler kind 3
    fun onSprintReportError(err: Throwable, extra: SprintModel) {
        val vm = this
        // For sprint 7 and user 42 the request links "/sprints/7" and "/users/42"; the published
        // user's id is used when there is one, else the repository's id. Any other error goes to
        // the view's error handling.
        if (BaseViewModel.statusCode(err) == HttpURLConnection.HTTP_NOT_FOUND) {
            ApiReqSprintReports(
                "/sprints/${extra.id}",
                "/users/${(vm.userEvent.value as User?)?.userId ?: userId}"
            ).let { req ->
                vm.disposables.add(
                    vm.repository.makeSprintReport(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SprintReportConsumer(vm), PathResultConsumer(vm, 0))
                )
            }
        } else {
            BaseViewModel.handleError(err, vm.view)
        }
    }

    companion object {
        /** The calendar date of an API date-time such as 2024-05-01T00:00:00+03:30. */
        private fun localDate(dateTime: String?): LocalDate? = dateTime?.take(10)?.let { LocalDate.parse(it) }

        /**
         * Mutates the sprint's day objects in place before publishing a copy of the list.
         */
        @JvmStatic
        fun PathViewModel.applySprint(sprint: SprintModel, sprintReport: ApiGetSprintsReportsModel.SprintReport?) {

            // The cast assumes the list is mutable; sorting by number puts days with a null number
            // first.
            sprint.days?.let { days ->
                (days as MutableList<SprintsDay>).sortWith(compareBy { it.number })
            }

            // days after today's sprint day (28 if unknown) are disabled
            val currentDayNumber = sprint.days
                ?.firstOrNull { localDate(it.date) == LocalDate.now() }
                ?.number ?: 28

            // Days whose number is null are skipped by both this filter and the next, so their
            // status is left as it was.
            sprint.days?.filter { it.number != null && it.number!! > currentDayNumber }?.forEach {
                it.status = SprintDaysStatus.DISABLED
            }

            // set status on each day up to today's sprint day
            sprint.days?.filter { it.number != null && it.number!! <= currentDayNumber }?.forEach { day ->
                day.userHasOddDaySubscription = sprintReport?.userHasOddDaySubscription ?: false
                // With no report, or a report without day reports, every day up to today is open.
                if (sprintReport == null) {
                    day.status = SprintDaysStatus.AVAILABLE
                } else if (sprintReport.dayReports.isNullOrEmpty()) {
                    day.status = SprintDaysStatus.AVAILABLE
                } else {
                    // A day's report status 0 means FAILED, 1 means NAILED, anything else
                    // AVAILABLE; a day with no matching report entry is AVAILABLE. The matched
                    // report is kept on the day as its reported tasks.
                    sprintReport.dayReports?.firstOrNull { day.id == it.day?.id }
                        ?.let { reportedDay ->
                            day.status = when (reportedDay.status) {
                                0 -> SprintDaysStatus.FAILED
                                1 -> SprintDaysStatus.NAILED
                                else -> SprintDaysStatus.AVAILABLE
                            }
                            day.reportedTasks = reportedDay
                        } ?: run {
                        day.status = SprintDaysStatus.AVAILABLE
                    }
                }
            }

            // Each event goes on the first day whose date matches its start or end date; a later
            // event with the same date overwrites an earlier one, and a one-day event sets both
            // fields on the same day.
            sprint.events?.forEach { event ->
                sprint.days
                    ?.filter { localDate(it.date) == localDate(event.startsAt) }
                    ?.firstOrNull()?.let { it.startEvent = event }

                sprint.days
                    ?.filter { localDate(it.date) == localDate(event.endsAt) }
                    ?.firstOrNull()?.let { it.endEvent = event }
            }

            // 0 stands for no report.
            this.reportId = sprintReport?.id ?: 0L
            // A fresh list is published, so observers get a list separate from the sprint's own.
            this.days.value = sprint.days?.toMutableList() ?: mutableListOf()
            this.view.hideLoading()
        }
    }
}
