package live.bodygram.android.view.home.report

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.R
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel
import live.bodygram.android.dao.entity.ApiReqBodyMeasurement
import live.bodygram.android.view.base.BaseViewModel
import okhttp3.MultipartBody
import okhttp3.RequestBody
import unnamed.AppInfoEvent
import unnamed.BodyMeasurementSent
import unnamed.ErrorHandler
import unnamed.ImageUploadFailed
import unnamed.ImageUploaded
import unnamed.LiveEvent
import unnamed.MeasurementEditSuccess
import unnamed.MeasurementsLoaded
import unnamed.OrdersError
import unnamed.ReportOrdersConsumer
import unnamed.ReportView
import unnamed.SprintReportLoaded
import unnamed.ErrorAwareView

/**
 * Presenter-style view model for the report screen; every network call runs on the io scheduler
 * and delivers its result on the main thread through the named consumer objects.
 */
class ReportViewModel(private val dataRepository: DataRepository) :
    BaseViewModel<ReportView>(dataRepository) {

    val userState: LiveEvent<Any> = LiveEvent()
    val measurementsState: LiveEvent<Any> = LiveEvent()
    val reportState: LiveEvent<Int> = LiveEvent()
    val ordersState: LiveEvent<Any> = LiveEvent()
    val imageDeleteEvent: LiveEvent<String> = LiveEvent()
    val surveyState: LiveEvent<Any> = LiveEvent()
    val userInfoState: LiveEvent<Any> = LiveEvent()
    val uploadProgress: AppInfoEvent<String> = AppInfoEvent()
    val uploadResult: AppInfoEvent<Any?> = AppInfoEvent()
    val sprintState: LiveEvent<ApiGetSprintsReportsModel.SprintReport?> = LiveEvent()

    var uploadingUserId: Long? = 0L

    /**
     * Read once at construction, so a user id stored after this view model exists is not seen
     * here.
     */
    val userId: Int? = dataRepository.getUserId()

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
                .subscribe(MeasurementEditSuccess(this), ErrorHandler(this, 0))
        )
    }

    fun loadMeasurements(userId: Int) {
        disposables.add(
            dataRepository.getMeasurements(userId, "asc", 1, 112)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    MeasurementsLoaded(this),
                    ErrorHandler(this, 2)
                )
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
                .subscribe(SprintReportLoaded(this), ErrorHandler(this, 3))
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
                .subscribe(ReportOrdersConsumer(report, this), OrdersError(this))
        )
    }

    fun loadSurveyResponse() {
        disposables.addAll(
            dataRepository.getUserSurveyResponse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ErrorHandler(this, 7), ErrorHandler(this, 8))
        )
    }

    fun loadUser() {
        if (userId == null) {
            (view!! as ErrorAwareView).setProgressVisible(false)
            return
        }
        disposables.add(
            dataRepository.getUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ErrorHandler(this, 9), ErrorHandler(this, 10))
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
            imageDeleteEvent.post(fileName)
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
                .subscribe(BodyMeasurementSent(this), ErrorHandler(this, 11))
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
            .subscribe(
                ImageUploaded(this, fileName),
                ImageUploadFailed(this, fileName, imagePart)
            )
        // Also tracked in the shared set, so the upload is cleared together with the other
        // requests.
        disposables.add(uploadDisposable!!)
    }
}
