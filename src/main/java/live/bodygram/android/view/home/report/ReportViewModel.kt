package live.bodygram.android.view.home.report

import android.util.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.HttpURLConnection
import live.bodygram.android.R
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.ApiGetMeasurementsModel
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel
import live.bodygram.android.dao.entity.ApiReqBodyMeasurement
import live.bodygram.android.dao.entity.ApiReqSprintReports
import live.bodygram.android.dao.entity.OnlinePaymentMethod
import live.bodygram.android.dao.entity.Order
import live.bodygram.android.dao.entity.SprintImage
import live.bodygram.android.dao.entity.SprintModel
import live.bodygram.android.dao.entity.SubscribedSprintsResponse
import live.bodygram.android.dao.entity.User
import live.bodygram.android.dao.entity.enums.UserImageType
import live.bodygram.android.view.base.BaseViewModel
import okhttp3.MultipartBody
import okhttp3.RequestBody
import unnamed.InsertReportView
import unnamed.LiveEvent
import unnamed.ReportOrdersConsumer
import unnamed.ReportView
import unnamed.ReportViewListener
import unnamed.UploadErrorHandler

/**
 * Presenter-style view model for the report screen; every network call runs on the io scheduler
 * and delivers its result on the main thread through the named consumer objects.
 */
class ReportViewModel(val dataRepository: DataRepository) :
    BaseViewModel<ReportView>(dataRepository) {

    val userState: LiveEvent<Any> = LiveEvent()
    val measurementsState: LiveEvent<Any> = LiveEvent()
    val reportState: LiveEvent<Int> = LiveEvent()
    val ordersState: LiveEvent<Any> = LiveEvent()
    val imageDeleteEvent: LiveEvent<String> = LiveEvent()
    val surveyState: LiveEvent<Any> = LiveEvent()
    val userInfoState: LiveEvent<Any> = LiveEvent()
    val uploadProgress: LiveEvent<Any?> = LiveEvent()
    val uploadResult: LiveEvent<Any?> = LiveEvent()
    val sprintState: LiveEvent<ApiGetSprintsReportsModel.SprintReport?> = LiveEvent()
    // The insert-report screen's photos: the image stored, and the type of one that failed.
    val uploadedImage: LiveEvent<SprintImage> = LiveEvent()
    val failedImageType: LiveEvent<String> = LiveEvent()

    /** The report that the insert-report screen fills in (updateReport). */
    var report: ApiGetSprintsReportsModel.SprintReport? = null

    var uploadingUserId: Long? = 0L

    /**
     * Read once at construction, so a user id stored after this view model exists is not seen
     * here.
     */
    val userId: Int? = dataRepository.getUserId()

    @JvmField
    val imageParts: HashMap<String, MultipartBody.Part> = hashMapOf()

    var uploadDisposable: Disposable? = null

    init {
        LiveEvent<Any>()
        // The survey request starts as soon as the view model is created, before any view is
        // attached, so its handlers must not rely on a view being present.
        loadSurveyResponse()
    }

    fun updateBodyMeasurement(id: Long, measurement: ApiReqBodyMeasurement) {
        // Needs an attached view; calling this before attachView throws.
        view!!.showLoading(true)
        disposables.add(
            dataRepository.editBodyMeasurement(id, measurement)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onMeasurementSent, ::onMeasurementSendFailed)
        )
    }

    fun loadMeasurements(userId: Int) {
        disposables.add(
            dataRepository.getMeasurements(userId, "asc", 1, 112)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onMeasurementsLoaded, ::onMeasurementsFailed)
        )
    }

    fun loadCurrentSprintReport() {
        // Without a user id neither the measurement nor the sprint request can be built, so an
        // error message is shown instead.
        if (userId == null) {
            view!!.showErrorMessage(R.string.ERR_SERVER_NOT_RESPONSE)
            return
        }
        // Users without an active subscription get plain measurements rather than a sprint report.
        if (!dataRepository.isUserHasActiveSubscription()) {
            loadMeasurements(userId)
            return
        }
        view!!.showLoading(true)
        disposables.add(
            dataRepository.getCurrentSprintReport()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onSprintReportLoaded, ::onCurrentSprintReportFailed)
        )
    }

    fun loadOrders(report: ApiGetSprintsReportsModel.SprintReport?) {
        // Only orders in these two statuses are requested.
        val orderStatus = arrayListOf("Pending", "Delivered")
        // userId must be non-null here; a missing sprint or missing dates are sent as empty
        // strings.
        disposables.add(
            dataRepository.getOrders(
                userId!!,
                report?.sprint?.startsAt ?: "",
                report?.sprint?.expiresAt ?: "",
                orderStatus
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReportOrdersConsumer(report, this), ::onOrdersFailed)
        )
    }

    // Stands in OrdersError: without the orders the order panels keep what they showed.
    fun onOrdersFailed(error: Throwable) {
        Log.v("report_orders", error.toString())
    }

    /**
     * The gateway's word on the first pending online payment: paid shows the orders as paid;
     * anything else leaves them pending.
     */
    fun onPaymentVerified(payment: OnlinePaymentMethod, orders: List<Order>) {
        if (payment.status.equals("Delivered", ignoreCase = true)) {
            (view as InsertReportView).showPaymentSuccess(ArrayList(orders))
        }
    }

    fun onPaymentVerifyFailed(error: Throwable) {
        Log.v("report_orders", error.toString())
    }

    /** No order to show: the subscription offer, worded by the user's subscriptions. */
    fun onSubscribedSprintsLoaded(response: SubscribedSprintsResponse) {
        (view as InsertReportView).showSubscription(response.subscribedsprints ?: emptyList())
    }

    fun onSubscribedSprintsFailed(error: Throwable) {
        Log.v("report_orders", error.toString())
        (view as InsertReportView).showSubscriptionInfo()
    }

    fun loadSurveyResponse() {
        disposables.addAll(
            dataRepository.getUserSurveyResponse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(surveyState::setValue, { error -> Log.v("report_survey", error.toString()) })
        )
    }

    fun loadUser() {
        if (userId == null) {
            view.showLoading(false)
            return
        }
        disposables.add(
            dataRepository.getUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onUserLoaded, ::onUserFailed)
        )
    }

    /**
     * Removes the stored image part and cancels the running upload.
     */
    fun removeImage(fileName: String) {
        view!!.hideLoading()

        // The stored part is dropped even when no upload is running; in that case the forced
        // unwrap throws and the exception is only printed.
        try {
            imageDeleteEvent.postValue(fileName)
            imageParts.remove(fileName)
            uploadDisposable!!.dispose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendBodyMeasurement(measurement: ApiReqBodyMeasurement) {
        view!!.showLoading(true)
        disposables.add(
            dataRepository.sendBodyMeasurement(measurement)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onMeasurementSent, ::onMeasurementSendFailed)
        )
    }

    fun uploadStoredImage(fileName: String) {
        try {
            // uploadingUserId starts at 0, so this branch runs even before any upload has set a
            // real id.
            uploadingUserId?.let { userId ->
                val imagePart = imageParts[fileName]!!
                uploadUserImage(userId, fileName, imagePart)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun uploadUserImage(userId: Long, fileName: String, imagePart: MultipartBody.Part) {
        // Kept so that uploadStoredImage can resend the same file for this user later.
        uploadingUserId = userId
        val userIdBody = RequestBody.create(MultipartBody.FORM, userId.toString())
        val imageNameBody = RequestBody.create(MultipartBody.FORM, fileName)
        // The handle is kept separately so that removeImage can cancel just this upload.
        uploadDisposable = dataRepository.uploadUserImage(userIdBody, imageNameBody, imagePart)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onImageUploaded, UploadErrorHandler(this, fileName, imagePart))
        // Also tracked in the shared set, so the upload is cleared together with the other
        // requests.
        disposables.add(uploadDisposable!!)
    }

    /**
     * The insert-report screen's report: its id is the one that photos and the done flag go to,
     * and reportState is the share of its parts done (the sizes and the three photos), in percent.
     */
    fun updateReport(report: ApiGetSprintsReportsModel.SprintReport?) {
        this.report = report
        report?.let { uploadingUserId = it.id }
        val parts = listOf(report?.bodyMeasurement != null) + UserImageType.values().map { type ->
            report?.reportImages?.any { it.title == type.key && it.url.isNotEmpty() } == true
        }
        reportState.setValue(parts.count { it } * 100 / parts.size)
    }

    /** ImageUploaded: the screen marks the photo stored and adds it to the report. */
    fun onImageUploaded(image: SprintImage) {
        uploadedImage.setValue(image)
        updateReport(report)
    }

    /** ReportCallback case 14: the report is sent, and the screen goes back to the report tab. */
    fun onReportDone(result: Any) {
        view.hideLoading()
        report?.isReportDone = true
        (view as InsertReportView).navigateBack()
    }

    /** ReportCallback case 15. */
    fun onReportDoneFailed(error: Throwable) {
        handleError(error, view)
    }

    // ---- The answers' handlers (the decompiled code had them as one-off consumer classes). The
    // screen's observers are wired by kind (ReportFragmentCallback): userState takes the sent
    // measurement (kind 0), uploadResult the measurement list (1), measurementsState the sprint
    // report (2) and uploadProgress the user (3).

    /** ErrorHandler case 9: the user, whose churn state the screen reads before the report loads. */
    fun onUserLoaded(user: User) {
        preferences.setUserHasActiveSubscription(user.activeSubscription == true)
        uploadProgress.setValue(user)
    }

    /** ErrorHandler case 10. */
    fun onUserFailed(error: Throwable) {
        Log.v("report_user", error.toString())
        view.hideLoading()
        view.showErrorMessage(R.string.ERR_SERVER_NOT_RESPONSE)
    }

    /** SprintReportLoaded: the report decides the state; its measurements draw the chart. */
    fun onSprintReportLoaded(report: ApiGetSprintsReportsModel.SprintReport) {
        view.hideLoading()
        measurementsState.setValue(report)
        userId?.let { loadMeasurements(it) }
    }

    /**
     * ErrorHandler case 3, ResponseConsumer's default case: a 400 means there is no current
     * sprint to report on, so the previous sprint's report is shown; any other code shows the
     * error.
     */
    fun onCurrentSprintReportFailed(error: Throwable) {
        view.hideLoading()
        if (BaseViewModel.statusCode(error) == HttpURLConnection.HTTP_BAD_REQUEST) {
            disposables.add(
                dataRepository.getPreviousSprintReport()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::onSprintReportLoaded, { previousError -> showError(previousError) })
            )
        } else {
            showError(error)
        }
    }

    /** MeasurementsLoaded: the list goes to the chart, oldest first as the request asked. */
    fun onMeasurementsLoaded(list: ApiGetMeasurementsModel.MeasurementsList) {
        uploadResult.setValue(ArrayList(list.measurements))
    }

    /** ErrorHandler case 2: the chart says its data could not be had and offers to try again. */
    fun onMeasurementsFailed(error: Throwable) {
        Log.v("report_measurements", error.toString())
        (view as ReportViewListener).showNoDataError()
    }

    /**
     * BodyMeasurementSent / MeasurementEditSuccess: the report holds the stored measurement, and
     * the chart is drawn again with it.
     */
    fun onMeasurementSent(measurement: ApiGetMeasurementsModel.Measurement) {
        view.hideLoading()
        userState.setValue(measurement)
        updateReport(report)
        userId?.let { loadMeasurements(it) }
    }

    /** ErrorHandler cases 0 and 11. */
    fun onMeasurementSendFailed(error: Throwable) {
        Log.v("report_send_measurement", error.toString())
        view.hideLoading()
        view.showMessage(R.string.ERR_SERVER_NOT_RESPONSE)
    }

    /**
     * Measurements for a user without a report of the current sprint: the sprint comes first,
     * then a report is made for it (SprintOrderHandler kind 4) and the measurement joins it.
     */
    fun sendBodyMeasurementWithoutReport(measurement: ApiReqBodyMeasurement) {
        view.showLoading(true)
        disposables.add(
            dataRepository.getCurrentSprint()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sprint -> makeSprintReport(sprint, measurement) }, ::onMeasurementSendFailed)
        )
    }

    // ... was SprintOrderHandler kind 4
    fun makeSprintReport(sprint: SprintModel, body: ApiReqBodyMeasurement) {
        Log.v("user_initial_body_prev", sprint.toString())
        // With no userId nothing is requested.
        userId?.let { uid ->
            val req = ApiReqSprintReports(
                "/sprints/${sprint.id}",
                "/users/${uid.toInt()}"
            )
            disposables.add(
                dataRepository.makeSprintReport(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { report -> sendMeasurementOfReport(report, body) },
                        { error -> onMakeSprintReportFailed(error, sprint, body) }
                    )
            )
        }
    }

    // ... was ResponseConsumer case 3 (its default case): HTTP 400 falls back to the previous
    // sprint's report, which the measurement then joins. Any other code shows the error message.
    fun onMakeSprintReportFailed(err: Throwable, lastSprint: SprintModel, measurements: ApiReqBodyMeasurement) {
        val httpCode = BaseViewModel.statusCode(err)
        if (httpCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            Log.v("report_previous", lastSprint.toString())
            disposables.add(
                dataRepository.getPreviousSprintReport()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ report -> sendMeasurementOfReport(report, measurements) }, ::onMeasurementSendFailed)
            )
        } else {
            view.hideLoading()
            showError(err)
        }
    }

    /** The report is the screen's from now on; the measurement is sent as part of it. */
    private fun sendMeasurementOfReport(report: ApiGetSprintsReportsModel.SprintReport, body: ApiReqBodyMeasurement) {
        measurementsState.setValue(report)
        body.sprintReport = "/sprint_reports/${report.id}"
        sendBodyMeasurement(body)
    }

    private fun showError(error: Throwable) {
        (view as? InsertReportView)?.showError(error) ?: (view as ReportViewListener).onError(error)
    }
}
