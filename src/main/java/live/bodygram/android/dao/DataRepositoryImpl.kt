/*
 * Gives the rest of the app one `DataRepository` object, and every method passes its call straight
 * to one of eight injected collaborators. Booleans, counters, tokens and ids are read and written
 * through a key-based preferences helper. Server calls go through four Retrofit-style services,
 * and local records go through two DAOs. No method combines sources, caches anything or changes a
 * result, so callers get exactly the return type of the underlying call. That type may be a
 * `Single`, `Observable`, `Call`, plain value or suspend result, and the caller decides threading,
 * subscription and error handling. The class keeps no state of its own beyond the collaborators
 * passed to its constructor.
 */
package live.bodygram.android.dao

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import live.bodygram.android.dao.api.ApiService
import live.bodygram.android.dao.api.MercureService
import live.bodygram.android.dao.api.NonAuthApiService
import live.bodygram.android.dao.api.PaymentApiService
import live.bodygram.android.dao.api.interceptor.VODApiService
import live.bodygram.android.dao.db.AppDao
import live.bodygram.android.dao.db.SeenVideoDao
import live.bodygram.android.dao.db.SharedPreferencesHelper
import live.bodygram.android.dao.entity.ApiGetAppInformation
import live.bodygram.android.dao.entity.ApiGetArticlesModel
import live.bodygram.android.dao.entity.ApiGetMeasurementsModel
import live.bodygram.android.dao.entity.ApiGetSprintsModel
import live.bodygram.android.dao.entity.ApiGetSprintsReportImagesModel
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel
import live.bodygram.android.dao.entity.ApiGetTasksModel
import live.bodygram.android.dao.entity.ApiReqBodyMeasurement
import live.bodygram.android.dao.entity.ApiReqComment
import live.bodygram.android.dao.entity.ApiReqMobileNumber
import live.bodygram.android.dao.entity.ApiReqOtpVerify
import live.bodygram.android.dao.entity.ApiReqPostTaskStatus
import live.bodygram.android.dao.entity.ApiReqSprintReportDone
import live.bodygram.android.dao.entity.ApiReqSprintReports
import live.bodygram.android.dao.entity.ApiReqSurveyAnswer
import live.bodygram.android.dao.entity.ApiReqSurveyResponse
import live.bodygram.android.dao.entity.ApiReqUserUpdate
import live.bodygram.android.dao.entity.ApiReqVideoHeartBeat
import live.bodygram.android.dao.entity.ApiResponseAuthToken
import live.bodygram.android.dao.entity.AttachmentFile
import live.bodygram.android.dao.entity.Content
import live.bodygram.android.dao.entity.ConversationItem
import live.bodygram.android.dao.entity.ConversationMember
import live.bodygram.android.dao.entity.ConversationMessageItem
import live.bodygram.android.dao.entity.CreateConversationRequestModel
import live.bodygram.android.dao.entity.CreateFreeTrialRequestModel
import live.bodygram.android.dao.entity.CreateMyketPaymentRequestModel
import live.bodygram.android.dao.entity.CreateOnlinePaymentRequestModel
import live.bodygram.android.dao.entity.CurrentMonth
import live.bodygram.android.dao.entity.DebitCard
import live.bodygram.android.dao.entity.DeviceModel
import live.bodygram.android.dao.entity.FreeTrialPaymentMethod
import live.bodygram.android.dao.entity.HighlightItem
import live.bodygram.android.dao.entity.HighlightPost
import live.bodygram.android.dao.entity.LiveClass
import live.bodygram.android.dao.entity.MakeDayReportsRequestModel
import live.bodygram.android.dao.entity.MakeOrderRequestModel
import live.bodygram.android.dao.entity.MakePaymentRequestModel
import live.bodygram.android.dao.entity.MakeTaskReportsRequestModel
import live.bodygram.android.dao.entity.OnlinePaymentMethod
import live.bodygram.android.dao.entity.Order
import live.bodygram.android.dao.entity.OrdersResponseContainer
import live.bodygram.android.dao.entity.PaymentImage
import live.bodygram.android.dao.entity.PaymentMethod
import live.bodygram.android.dao.entity.PostItem
import live.bodygram.android.dao.entity.ReorderHighlightRequestModel
import live.bodygram.android.dao.entity.ReportedTaskItem
import live.bodygram.android.dao.entity.ResponseContainer
import live.bodygram.android.dao.entity.SaveHighlightPhotoPostRequestModel
import live.bodygram.android.dao.entity.SaveHighlightRequestModel
import live.bodygram.android.dao.entity.SeenVideo
import live.bodygram.android.dao.entity.SendAttachmentMessageRequestModel
import live.bodygram.android.dao.entity.SendTextMessageRequestModel
import live.bodygram.android.dao.entity.SentAnswerResponse
import live.bodygram.android.dao.entity.SprintImage
import live.bodygram.android.dao.entity.SprintModel
import live.bodygram.android.dao.entity.SprintReportItem
import live.bodygram.android.dao.entity.SprintsDay
import live.bodygram.android.dao.entity.SubscribedSprintsResponse
import live.bodygram.android.dao.entity.Survey
import live.bodygram.android.dao.entity.SurveyUserResponse
import live.bodygram.android.dao.entity.UpdateConversationStateRequestModel
import live.bodygram.android.dao.entity.User
import live.bodygram.android.dao.entity.VideoWatchPercentModel
import live.bodygram.android.dao.entity.WaterReminder
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/**
 * Each constructor parameter is used only by its own group of one-line forwarding methods.
 * Replacing one collaborator, for example with a test double, therefore affects just the methods
 * that name it. The parameters are positional and several share no type relation, so the order at
 * the call site must match this list.
 */
class DataRepositoryImpl(
    private val apiService: ApiService,
    private val appDao: AppDao,
    private val nonAuthApiService: NonAuthApiService,
    private val sharedPreferences: SharedPreferencesHelper,
    private val mercureService: MercureService,
    private val paymentApiService: PaymentApiService,
    private val seenVideoDao: SeenVideoDao,
    private val vodApiService: VODApiService
) : DataRepository {

    /**
     * Check if user has an active subscription or not
     */
    override fun isUserHasActiveSubscription(): Boolean {
        // Reads the same key that `setUserHasActiveSubscription` writes, so the two string
        // literals must stay identical. The `false` argument also makes the helper's generic
        // result a Boolean, which matches the return type.
        return sharedPreferences.sharedPreferencesLoad("is_user_has_active_sub", false)
    }

    /**
     * This flag is stored apart from the "subscription" key behind `isSubscriptionEnded`. Nothing
     * here keeps the two consistent, so a caller that changes one must set the other itself if
     * both matter.
     */
    override fun setUserHasActiveSubscription(value: Boolean) {
        sharedPreferences.sharedPreferencesSave("is_user_has_active_sub", value)
    }

    /**
     * Live Tab visibility
     */
    override fun isLiveTabExist(): Boolean {
        // Holds whether the live tab is shown. It reads `false` until `setLiveTabExist` stores a
        // value, and again after `clearSharedPrefs`.
        return sharedPreferences.sharedPreferencesLoad("live_tab", false)
    }

    override fun setLiveTabExist(value: Boolean) {
        sharedPreferences.sharedPreferencesSave("live_tab", value)
    }

    /**
     * Store and Get Subscription State
     */
    override fun isSubscriptionEnded(): Boolean {
        // Unlike the neighbouring flags, the fallback passed here is `true`. An install that never
        // saved this key therefore reports the subscription as ended rather than active.
        return sharedPreferences.sharedPreferencesLoad("subscription", true)
    }

    override fun setSubscriptionEnded(value: Boolean) {
        sharedPreferences.sharedPreferencesSave("subscription", value)
    }

    /**
     * Store and Get First Run State
     */
    override fun setFirstRun(value: Boolean) {
        // Writes the key that `isFirstRun` reads. Once `false` is saved, `isFirstRun` keeps
        // returning `false` until the value is saved again or the preferences are cleared.
        sharedPreferences.sharedPreferencesSave("first_run", value)
    }

    override fun isFirstRun(): Boolean {
        // The fallback is `true`, so a fresh or cleared store reports a first run. That includes
        // the state right after `clearSharedPrefs`.
        return sharedPreferences.sharedPreferencesLoad("first_run", true)
    }

    /**
     * Store and Get Intro Visited Before State
     */
    override fun setIntroVisitedBefore(value: Boolean) {
        // Stored under its own key, separate from the intro survey flag below, so each screen is
        // tracked independently.
        sharedPreferences.sharedPreferencesSave("intro_visited_before", value)
    }

    override fun isIntroVisitedBefore(): Boolean {
        // Returns `false` until `setIntroVisitedBefore(true)` has been called.
        return sharedPreferences.sharedPreferencesLoad("intro_visited_before", false)
    }

    /**
     * Store and Get Intro Survey Visited Before State
     */
    override fun setIntroSurveyVisitedBefore(value: Boolean) {
        // Uses a key distinct from "intro_visited_before", so marking one intro as seen leaves the
        // other unchanged.
        sharedPreferences.sharedPreferencesSave("intro_survey_visited_before", value)
    }

    override fun isIntroSurveyVisitedBefore(): Boolean {
        // Returns `false` until `setIntroSurveyVisitedBefore(true)` has been called.
        return sharedPreferences.sharedPreferencesLoad("intro_survey_visited_before", false)
    }

    /**
     * Request Notification access
     */
    override fun requestNotificationPermissionDeniedCount(): Int {
        // The `0` fallback makes this an Int read, which matches what
        // `setRequestNotificationPermissionDeniedCount` stores. The count only changes when a
        // caller writes it; this class never increments it.
        return sharedPreferences.sharedPreferencesLoad("is_notification_permission_denied_count", 0)
    }

    override fun setRequestNotificationPermissionDeniedCount(value: Int) {
        // Overwrites the stored count with the given value. The caller computes any increment, for
        // example by reading 2 and saving 3.
        sharedPreferences.sharedPreferencesSave("is_notification_permission_denied_count", value)
    }

    override fun requestNotificationPermissionDeniedTimer(): Long {
        // The `0L` literal is needed so that the generic load returns a Long and matches the
        // declared return type. A plain `0` would produce an Int and fail to compile here.
        return sharedPreferences.sharedPreferencesLoad("is_notification_permission_denied_timer", 0L)
    }

    override fun setRequestNotificationPermissionDeniedTimer(value: Long) {
        // Stores the timer as a Long under its own key, next to the denial count above. How the
        // value is measured is decided by the caller.
        sharedPreferences.sharedPreferencesSave("is_notification_permission_denied_timer", value)
    }

    /**
     * FCM token for Push Notification
     */
    override fun getFCMKey(): String {
        // Reads the push-registration token saved by `saveFCMKey` under the "fcmRegId" key. An
        // empty string is passed as the fallback.
        return sharedPreferences.sharedPreferencesLoad("fcmRegId", "")
    }

    override fun saveFCMKey(value: String) {
        // The `return` only passes on the Unit result of the save. Callers get nothing back to
        // check.
        return sharedPreferences.sharedPreferencesSave(
            "fcmRegId",
            value
        )
    }

    /**
     * Mercure Tokens
     */
    override fun saveMercureToken(value: String) {
        // Stored under "mercure_token", separate from the access token kept under "token".
        return sharedPreferences.sharedPreferencesSave("mercure_token", value)
    }

    override fun getMercureToken(): String {
        // Read back with an empty-string fallback. Callers that need a real token must check for
        // it themselves.
        return sharedPreferences.sharedPreferencesLoad("mercure_token", "")
    }

    /**
     * Mercure EventId
     */
    override fun saveMercureLastEventId(eventId: String) {
        // Overwrites the previous id, so only the latest event id passed in is kept.
        return sharedPreferences.sharedPreferencesSave("mercure_event_id", eventId)
    }

    override fun getMercureLastEventId(): String {
        // Pairs with `saveMercureLastEventId`. This class never sends the value anywhere; callers
        // do that.
        return sharedPreferences.sharedPreferencesLoad("mercure_event_id", "")
    }

    /**
     * Clear All SharedPreferences
     */
    override fun clearSharedPrefs() {
        // Every getter in this class reads through the same helper. After this call each one
        // returns its fallback: `isFirstRun` and `isSubscriptionEnded` become `true`, ids become
        // 0, and tokens become the empty-string fallback.
        return sharedPreferences.clearAll()
    }

    /**
     * CurrentSprint ID
     */
    override fun getCurrentSprintId(): Int {
        // The fallback is 0, so a caller cannot tell "never saved" from "cleared by
        // `clearCurrentSprintId`" without other information.
        return sharedPreferences.sharedPreferencesLoad("sprint_id", 0)
    }

    override fun saveCurrentSprintId(value: Int) {
        // Replaces any previously stored sprint id under the same key.
        return sharedPreferences.sharedPreferencesSave("sprint_id", value)
    }

    override fun clearCurrentSprintId() {
        // Removes only the "sprint_id" key. Unlike `clearSharedPrefs`, it leaves tokens, user id
        // and flags untouched.
        return sharedPreferences.removeItem("sprint_id")
    }

    /**
     * UserID
     */
    override fun getUserId(): Int {
        // Returns 0 when nothing has been saved. That value would then be forwarded unchanged as
        // the `userId` argument of any service call that receives it.
        return sharedPreferences.sharedPreferencesLoad("user_id", 0)
    }

    override fun saveUserId(value: Int) {
        // Written under "user_id", which `clearSharedPrefs` also wipes.
        return sharedPreferences.sharedPreferencesSave("user_id", value)
    }

    /**
     * Access Token Part
     */
    override fun getAccessToken(): String {
        // The access token lives under the "token" key. It has an empty-string fallback, like the
        // refresh token below.
        return sharedPreferences.sharedPreferencesLoad("token", "")
    }

    override fun saveAccessToken(value: String) {
        // Saving here does not touch "refresh_token", so callers that receive a new token pair
        // must call both savers.
        return sharedPreferences.sharedPreferencesSave("token", value)
    }

    /**
     * Refresh Token Part
     */
    override fun getRefreshToken(): String {
        // Read separately from the access token. Nothing in this class passes it to
        // `refreshAuthToken`; the caller supplies that argument.
        return sharedPreferences.sharedPreferencesLoad("refresh_token", "")
    }

    override fun saveRefreshToken(value: String) {
        // Stored under "refresh_token" and removed by `clearSharedPrefs` together with the access
        // token.
        return sharedPreferences.sharedPreferencesSave("refresh_token", value)
    }

    /**
     * Api Service
     */
    override fun getAppInformation(): Single<ApiGetAppInformation.AppInformation> {
        // Goes through `nonAuthApiService` rather than `apiService`, as do the OTP, token refresh
        // and live-class calls below.
        return nonAuthApiService.getAppInformation()
    }

    override fun getContents(): Single<ResponseContainer<List<Content>>> {
        // Returns the list wrapped in the shared `ResponseContainer` type used by many list calls
        // here.
        return apiService.getContents()
    }

    override fun getMeasurements(
        userId: Int,
        order: String,
        page: Int,
        pageSize: Int
    ): Single<ApiGetMeasurementsModel.MeasurementsList> {
        // The paging and ordering arguments are passed through in the same order. The page
        // numbering and the meaning of `order` are set by the service.
        return apiService.getMeasurements(userId, order, page, pageSize)
    }

    override fun getOtpCode(request: ApiReqMobileNumber): Single<Any> {
        // The result type is `Any`, so callers can only observe success or failure and cannot read
        // a typed body.
        return nonAuthApiService.getOtpCode(request)
    }

    override fun getPosts(): Single<ResponseContainer<List<PostItem>>> {
        // Takes no arguments, so any filtering or paging is fixed on the service side.
        return apiService.getPosts()
    }

    override fun getSprintsReports(
        userId: Int,
        date: String?,
        order: String,
        page: Int,
        pageSize: Int
    ): Single<ApiGetSprintsReportsModel.SprintsReports> {
        // `date` may be null and is handed over as null. How a null filter is treated depends on
        // the service.
        return apiService.getSprintsReports(userId, date, order, page, pageSize)
    }

    override fun getTasks(
        order: String,
        dateAfter: String?,
        dateBefore: String?
    ): Single<ApiGetTasksModel.ApiResponseGetTasks> {
        // Both date bounds are nullable and forwarded as they are, so callers may give one bound,
        // both or neither.
        return apiService.getTasks(order, dateAfter, dateBefore)
    }

    override fun getSprints(): Single<ApiGetSprintsModel.Sprints> {
        // Shares its result type with `getAvailableSprints`, so callers can treat both lists the
        // same way.
        return apiService.getSprints()

    }

    override fun getSprintDay(dayId: Int): Single<SprintsDay> {
        // The day is chosen by its numeric id only; no sprint id is passed.
        return apiService.getSprintDay(dayId)
    }

    override fun getSubscribedSprints(
        userId: Int,
        date: String?
    ): Single<SubscribedSprintsResponse> {
        // `userId` is required, while `date` is optional and passed as null when absent.
        return apiService.getSubscribedSprints(userId, date)
    }

    override fun getAvailableSprints(
        date: String?,
        orderable: Boolean
    ): Single<ApiGetSprintsModel.Sprints> {
        // `orderable` is a required Boolean filter, and `date` may be null.
        return apiService.getAvailableSprints(date, orderable)
    }

    override fun getOrders(
        userId: Int,
        start: String?,
        end: String?,
        status: List<String>?
    ): Single<OrdersResponseContainer> {
        // `status` is a nullable list. Null and an empty list are both forwarded without change,
        // so the service decides whether they differ.
        return apiService.getOrders(userId, start, end, status)
    }

    override fun getOrderById(orderId_IRI: String): Single<Order> {
        // Takes the order identifier as a String. `editOrder` below takes an Int id, so callers
        // need the matching form for each call.
        return apiService.getOrderById(orderId_IRI)
    }

    override fun getPendingOrder(
        userId: Int
    ): Single<OrdersResponseContainer> {
        return apiService.getPendingOrder(userId)
    }

    override fun makeOrder(request: MakeOrderRequestModel): Single<Order> {
        // Creates an order from the request and emits the `Order` the service returns.
        return apiService.makeOrder(request)
    }

    override fun editOrder(orderId: Int, request: MakeOrderRequestModel): Single<Order> {
        // Uses the same request model as `makeOrder`, plus the numeric id of the order being
        // changed.
        return apiService.editOrder(orderId, request)
    }

    override fun makeBooleanTaskReport(request: MakeTaskReportsRequestModel): Single<ReportedTaskItem> {
        // Boolean and numeric reports share `MakeTaskReportsRequestModel`. Choosing this method
        // instead of `makeNumericTaskReport` is what selects the service endpoint.
        return apiService.makeBooleanTaskReport(request)
    }

    override fun makeNumericTaskReport(request: MakeTaskReportsRequestModel): Single<ReportedTaskItem> {
        // Counterpart of `makeBooleanTaskReport`, taking the same request type and returning the
        // same result type.
        return apiService.makeNumericTaskReport(request)
    }

    override fun makeSprintReport(request: ApiReqSprintReports): Single<ApiGetSprintsReportsModel.SprintReport> {
        // Emits the created `SprintReport`. Images are attached afterwards through
        // `uploadUserImage`.
        return apiService.makeSprintReport(request)
    }

    override fun makeDayReports(request: MakeDayReportsRequestModel): Single<SprintReportItem> {
        // Returns a `SprintReportItem`, not the `SprintReport` that `makeSprintReport` returns.
        return apiService.makeDayReports(request)
    }

    override fun setSprintReportDone(
        id: Long,
        params: ApiReqSprintReportDone
    ): Single<Any> {
        // The id is a Long here, while the task report ids below are Ints.
        return apiService.setSprintReportDone(id, params)
    }

    override fun deleteUserImage(id: Long): Observable<Response<Void?>> {
        // Returns an `Observable` of Retrofit `Response`. An HTTP error status therefore arrives
        // as a value to inspect rather than as an error signal; only transport failures go to
        // `onError`.
        return apiService.deleteUserImage(id)
    }

    override fun getUserImage(id: Long): Single<ApiGetSprintsReportImagesModel> {
        // Returns the images model for the given id.
        return apiService.getUserImage(id)
    }

    override fun uploadUserImage(
        sprintReport: RequestBody,
        title: RequestBody,
        filePart: MultipartBody.Part
    ): Single<SprintImage> {
        // The caller builds all three multipart pieces. They are passed in the same order the
        // service takes them: report, title, file.
        return apiService.uploadUserImage(sprintReport, title, filePart)
    }

    override fun getSprintReportById(id: Long): Single<ApiGetSprintsReportsModel.SprintReport> {
        // Fetches one report by its Long id.
        return apiService.getSprintReportById(id)
    }

    override fun updateBooleanTaskReport(
        id: Int,
        request: MakeTaskReportsRequestModel
    ): Single<ReportedTaskItem> {
        // Takes the id of an existing report together with the same request model used to create
        // it.
        return apiService.updateBooleanTaskReport(id, request)
    }

    override fun updateNumericTaskReport(
        id: Int,
        request: MakeTaskReportsRequestModel
    ): Single<ReportedTaskItem> {
        // Numeric counterpart of `updateBooleanTaskReport`, with the same argument types.
        return apiService.updateNumericTaskReport(id, request)
    }

    override fun makePayment(request: MakePaymentRequestModel): Single<Any> {
        // The typed request produces an untyped `Any` result.
        return apiService.makePayment(request)
    }

    override fun editPayment(
        paymentID: Int,
        request: MakePaymentRequestModel
    ): Single<Any> {
        // Same request model as `makePayment`, plus the id of the payment being changed.
        return apiService.editPayment(paymentID, request)
    }

    override fun uploadBankReceiptImage(filePart: MultipartBody.Part): Single<PaymentImage> {
        // Takes only the file part, unlike `uploadUserImage`, which also sends report and title
        // parts.
        return apiService.uploadBankReceiptImage(filePart)
    }

    override fun getBankReceiptImage(id: String): Single<ApiGetSprintsReportImagesModel> {
        // The id is a String here, but `deleteBankReceiptImage` takes a Long.
        return apiService.getBankReceiptImage(id)
    }

    override fun deleteBankReceiptImage(id: Long): Observable<Response<Void?>> {
        // Like `deleteUserImage`, this reports HTTP failures inside the emitted `Response` instead
        // of as errors.
        return apiService.deleteBankReceiptImage(id)
    }

    override fun getDebitCardNumbers(
        isActive: Boolean,
        level: String
    ): Single<ResponseContainer<List<DebitCard>>> {
        // Both filters are required. `level` is a free-form String passed as is.
        return apiService.getDebitCardNumbers(isActive, level)
    }

    override fun sendBodyMeasurement(request: ApiReqBodyMeasurement): Single<ApiGetMeasurementsModel.Measurement> {
        // Emits the stored measurement the service returns.
        return apiService.sendBodyMeasurement(request)
    }

    override fun editBodyMeasurement(id: Long, request: ApiReqBodyMeasurement): Single<ApiGetMeasurementsModel.Measurement> {
        // Updates the measurement with the given Long id using the same request model as
        // `sendBodyMeasurement`.
        return apiService.editBodyMeasurement(id, request)
    }
    override fun otpVerify(request: ApiReqOtpVerify): Single<ApiResponseAuthToken> {
        // The returned tokens are not stored here. Callers that want them kept must pass them to
        // `saveAccessToken` and `saveRefreshToken`.
        return nonAuthApiService.otpVerify(request)
    }

    override fun refreshAuthToken(refresh_token: String?): Call<ApiResponseAuthToken> {
        // Returns a Retrofit `Call` instead of a `Single`, so nothing is sent until the caller
        // runs `execute` or `enqueue`. A null token is forwarded unchanged.
        return nonAuthApiService.refreshAuthToken(refresh_token)
    }

    override fun getHeroLiveClass(): Call<LiveClass> {
        // Another unauthenticated `Call` that the caller must execute or enqueue itself.
        return nonAuthApiService.getHeroLiveClass()
    }

    override fun getSuperHeroLiveClass(): Call<LiveClass> {
        // Same pattern as `getHeroLiveClass`.
        return nonAuthApiService.getSuperHeroLiveClass()
    }

    override fun getOddDaysLiveClass(): Call<LiveClass> {
        // Same pattern as `getHeroLiveClass`.
        return nonAuthApiService.getOddDaysLiveClass()
    }

    override fun postTask(request: ApiReqPostTaskStatus): Single<ApiGetTasksModel.Task> {
        // Emits the `Task` the service returns after saving the status.
        return apiService.postTask(request)
    }

    override fun editTask(
        taskId: Int,
        request: ApiReqPostTaskStatus
    ): Single<ApiGetTasksModel.Task> {
        // Same request model as `postTask`, plus the Int id of the task being edited.
        return apiService.editTask(taskId, request)
    }

    override fun getCurrentSprint(): Single<SprintModel> {
        // Current and previous sprints come from separate service methods with no arguments, so
        // which sprint counts as current is decided by the server.
        return apiService.getCurrentSprint()
    }

    override fun getPreviousSprint(): Single<SprintModel> {
        // Same pattern as `getCurrentSprint`.
        return apiService.getPreviousSprint()
    }

    override fun getCurrentSprintReport(): Single<ApiGetSprintsReportsModel.SprintReport> {
        // Same pattern as `getCurrentSprint`, but returns a report.
        return apiService.getCurrentSprintReport()
    }

    override fun getPreviousSprintReport(): Single<ApiGetSprintsReportsModel.SprintReport> {
        // Same pattern as `getCurrentSprint`, but returns a report.
        return apiService.getPreviousSprintReport()
    }

    override fun getSprintReportOrders(
        userId: Int,
        startDate: String?,
        endDate: String?,
        status: String?
    ): Single<OrdersResponseContainer> {
        // status is not forwarded; the service's default status is used
        return apiService.getSprintReportOrders(
            userId,
            startDate,
            endDate
        )
    }
    override fun insertDevice(request: DeviceModel): Single<Any> {
        // Registers a device, returning an untyped result.
        return apiService.insertDevice(request)
    }

    override fun editDevice(id: String, request: DeviceModel): Single<Any> {
        // The device id is a String, unlike most ids in this class.
        return apiService.editDevice(id, request)
    }


    override fun getCurrentSurvey(): Single<Survey> {
        // Takes no arguments, so which survey is current is decided by the service.
        return apiService.getCurrentSurvey()
    }

    override fun getUserSurveyResponse(): Single<SurveyUserResponse> {
        // Emits the user's `SurveyUserResponse`.
        return apiService.getUserSurveyResponse()
    }

    override fun sendSingleChoiceAnswer(request: ApiReqSurveyAnswer): Single<SentAnswerResponse> {
        // Creates one answer and emits its `SentAnswerResponse`.
        return apiService.sendSingleChoiceAnswer(request)
    }

    override fun editSingleChoiceAnswer(
        answerId: Int,
        request: ApiReqSurveyAnswer
    ): Single<SentAnswerResponse> {
        // Editing needs the Int id of the previously sent answer plus a new request of the same
        // type.
        return apiService.editSingleChoiceAnswer(answerId, request)
    }

    override fun createResponse(request: ApiReqSurveyResponse): Single<Any> {
        // Creates a survey response and returns an untyped result.
        return apiService.createResponse(request)
    }

    override fun getArticles(
        page: Int,
        pageSize: Int
    ): Single<ApiGetArticlesModel.Articles> {
        // Only paging values are passed; ordering is fixed by the service.
        return apiService.getArticles(page, pageSize)
    }

    override fun trackTheVideoWatchPercentage(
        id: Int,
        request: VideoWatchPercentModel
    ): Single<Response<Any?>> {
        // Returns a Retrofit `Response`, so a rejected request shows up as a non-success status on
        // the emitted value.
        return apiService.trackTheVideoWatchPercentage(id, request)
    }

    override fun getUser(userId: Int): Single<User> {
        // Fetches from the server. `getUserRecord` below reads the locally stored copy instead.
        return apiService.getUser(userId)
    }

    override fun updateUser(
        userId: Int,
        request: ApiReqUserUpdate
    ): Single<User> {
        // Sends the update to the server only. The local record changes only through
        // `updateUserRecord` or `updateUserLevel`.
        return apiService.updateUser(userId, request)
    }

    override fun deleteAllWaterReminder(): Int {
        // A plain synchronous return, so the calling thread waits for the DAO to finish.
        return appDao.deleteAllWaterReminder()
    }
    override fun insertWaterRemainder(waterReminder: WaterReminder): Long {
        // Blocks like `deleteAllWaterReminder`. The Long result comes straight from the DAO.
        return appDao.insertWaterRemainder(waterReminder)
    }

    override fun getWaterReminder(): WaterReminder? {
        // Null until a reminder with id 1 has been stored.
        return appDao.getWaterReminder()
    }

    override fun updateWaterReminder(id: Int, date: String, completedGlasses: Int): Int {
        // Updates the reminder matching `id` with a new date and glass count, returning the DAO's
        // Int result.
        return appDao.updateWaterReminder(id, date, completedGlasses)
    }

    override fun insertToCurrentMonth(currentMonth: CurrentMonth): Long {
        // Synchronous insert, while the update and delete calls for the same table below return
        // `Single`. The month records are handled with a mix of blocking and reactive calls.
        return appDao.insertToCurrentMonth(currentMonth)
    }

    override fun getMonthByEndStatus(isEnded: Boolean): CurrentMonth? {
        // Returns null when the DAO finds no matching record.
        return appDao.getMonthByEndStatus(isEnded)
    }

    override fun updatePassedMonthEndStatus(id: Int, isEnded: Boolean): Single<Int?> {
        // Result is a `Single<Int?>`, so the outcome arrives through the subscriber rather than as
        // a return value.
        return appDao.updatePassedMonthEndStatus(id, isEnded)
    }

    override fun updatePassedMonthStatus(id: Int, status: String): Single<Int?> {
        // Same `Single<Int?>` shape as `updatePassedMonthEndStatus`.
        return appDao.updatePassedMonthStatus(id, status)
    }

    override fun deletePassedMonth(id: Int): Single<Int?> {
        // Same `Single<Int?>` shape as `updatePassedMonthEndStatus`.
        return appDao.deletePassedMonth(id)
    }

    override fun deleteAllCurrentMonth(): Single<Int?> {
        // Same `Single<Int?>` shape as `updatePassedMonthEndStatus`.
        return appDao.deleteAllCurrentMonth()
    }

    override fun insertUserRecord(user: User): Long {
        // Synchronous insert of the local user copy.
        return appDao.insertUserRecord(user)
    }

    override fun getUserRecord(): Single<User?> {
        // Reactive read of the local user; the emitted value may be null.
        return appDao.getUserRecord()
    }

    override fun updateUserRecord(id: Int, mobileNumber: String, username: String): Single<Int?> {
        // Changes only the mobile number and username of the local record with this id.
        return appDao.updateUserRecord(id, mobileNumber, username)
    }

    override fun updateUserLevel(id: Int, level: String): Single<Int?> {
        // Changes only the level field of the local record.
        return appDao.updateUserLevel(id, level)
    }

    override fun deleteAllUsers(): Int {
        // Synchronous and blocking, unlike `getUserRecord`.
        return appDao.deleteAllUsers()
    }

    override fun getPaymentMethods(): Single<ResponseContainer<List<PaymentMethod?>?>?> {
        // The container, its list and each item are all declared nullable, so callers must check
        // every level.
        return paymentApiService.getPaymentMethods()
    }

    override fun getPaymentDetailById(id: String?): Single<OnlinePaymentMethod> {
        // A null id is forwarded as is.
        return paymentApiService.getPaymentDetailById(id)
    }

    override fun verifyPayemnt(id: String?, json: Any?): Single<OnlinePaymentMethod>? {
        // The `Single` itself may be null, so callers must check it before subscribing. The body
        // is an untyped `Any?`.
        return paymentApiService.verifyPayemnt(id, json)
    }

    override fun createOnlinePaymentRequest(
        type: String?,
        requestModel: CreateOnlinePaymentRequestModel?
    ): Single<OnlinePaymentMethod> {
        // Both the payment type string and the request model are nullable and passed as is.
        return paymentApiService.createOnlinePaymentRequest(type, requestModel)
    }

    override fun subscribeTopic(topic: String): Call<ResponseBody?> {
        // Passes only the topic. The stored Mercure token and last event id are not read here, and
        // the raw `ResponseBody` is left for the caller to read after running the `Call`.
        return mercureService.subscribeTopic(topic)
    }

    override fun createMyketPayment(request: CreateMyketPaymentRequestModel?): Single<OnlinePaymentMethod> {
        // Nullable request passed as is; emits `OnlinePaymentMethod`.
        return paymentApiService.createMyketPayment(request)
    }

    override fun updateMyketPayment(
        id: Int,
        request: CreateMyketPaymentRequestModel?
    ): Single<OnlinePaymentMethod?>? {
        // Both the `Single` and its value are nullable, so callers need two null checks.
        return paymentApiService.updateMyketPayment(id, request)
    }

    override fun verifyMyketPayment(
        id: Int,
        json: Any?
): Single<OnlinePaymentMethod?>? {
        // Has the same nullable shape as the update above and takes an untyped body.
        return paymentApiService.verifyMyketPayment(id, json)
    }

    override fun createFreeTrialRequest(request: CreateFreeTrialRequestModel?): Single<FreeTrialPaymentMethod> {
        // Returns a `FreeTrialPaymentMethod` rather than `OnlinePaymentMethod`.
        return paymentApiService.createFreeTrialRequest(request)
    }

    override fun getConversations(
        userId: Int,
        onlyBookmarked: Boolean?,
        unRead: Boolean?,
        page: Int,
        pageSize: Int
    ): Single<ResponseContainer<List<ConversationItem>>> {
        // The two nullable filters are forwarded as is, so null can mean something different from
        // `false` if the service treats it that way.
        return apiService.getConversations(userId, onlyBookmarked, unRead, page, pageSize)
    }

    override fun getConversationMembersDetail(id: String): Single<ConversationMember> {
        // The member is looked up by a String id.
        return apiService.getConversationMembersDetail(id)
    }

    override fun getConversationById(conversationId: Int): Single<ConversationItem> {
        // The conversation is looked up by an Int id.
        return apiService.getConversationById(conversationId)
    }

    override fun getConversationByMembersId(memberId: Int): Single<ResponseContainer<List<ConversationItem>>> {
        // Returns a container of conversations, which may be empty.
        return apiService.getConversationByMembersId(memberId)
    }

    override fun createConversation(request: CreateConversationRequestModel): Single<ConversationItem> {
        // Emits the created `ConversationItem`.
        return apiService.createConversation(request)
    }

    override fun updateConversationState(
        id: Int,
        request: UpdateConversationStateRequestModel
    ): Single<ConversationMember> {
        // Emits a `ConversationMember`, not a `ConversationItem`.
        return apiService.updateConversationState(id, request)
    }

    override fun getMessages(
        orderBy: String,
        createdAtBefore: String?,
        createdAtAfter: String?,
        conversation: String?,
        page: Int,
        pageSize: Int
    ): Single<ResponseContainer<List<ConversationMessageItem>>> {
        // `createdAtBefore` and `createdAtAfter` are both `String?`. Swapping them would still
        // compile, so the argument order must match the service signature.
        return apiService.getMessages(
            orderBy,
            createdAtBefore,
            createdAtAfter,
            conversation,
            page,
            pageSize
        )
    }

    override fun uploadAttachmentVoices(
        filePart: MultipartBody.Part,
        request: RequestBody
    ): Single<AttachmentFile> {
        // Here the file part comes before the request part, the reverse of `uploadUserImage`. Keep
        // the order in step with the service.
        return apiService.uploadAttachmentVoices(filePart, request)
    }

    override fun sendVoiceMessage(request: SendAttachmentMessageRequestModel): Single<ConversationMessageItem> {
        // Voice and photo messages share `SendAttachmentMessageRequestModel`, and the method
        // chosen picks the service endpoint.
        return apiService.sendVoiceMessage(request)
    }
    override fun uploadAttachmentPhoto(filePart: MultipartBody.Part): Single<AttachmentFile> {
        // Upload with only a file part; returns an `AttachmentFile`.
        return apiService.uploadAttachmentPhoto(filePart)
    }

    override fun sendPhotoMessage(request: SendAttachmentMessageRequestModel): Single<ConversationMessageItem> {
        // Same request type as `sendVoiceMessage`.
        return apiService.sendPhotoMessage(request)
    }

    override fun sendTextMessage(request: SendTextMessageRequestModel): Single<ConversationMessageItem> {
        // Emits the created message.
        return apiService.sendTextMessage(request)
    }

    override fun deleteMessage(messageId: String): Single<Response<Any?>> {
        // Returns a `Response`, so a failed delete is seen through its status, not as an error.
        return apiService.deleteMessage(messageId)
    }

    override fun deletePayment(id: String?): Single<Response<Void?>?>? {
        // The id, the `Single` and the `Response` inside it are all nullable.
        return paymentApiService.deletePayment(id)
    }

    override fun getHighlights(
        isPublished: Boolean?,
        page: Int,
        itemsPerPage: Int
    ): Single<ResponseContainer<List<HighlightItem>>> {
        // `isPublished` is optional; null is forwarded rather than replaced with a default.
        return apiService.getHighlights(isPublished, page, itemsPerPage)
    }

    override fun getHighlightItemPosts(
        id: Int,
        page: Int,
        itemsPerPage: Int
    ): Single<ResponseContainer<List<HighlightPost>>> {
        // Pages through the posts of the highlight with the given id.
        return apiService.getHighlightItemPosts(id, page, itemsPerPage)
    }

    override fun createHighlightItem(request: SaveHighlightRequestModel): Single<HighlightItem> {
        // Creates a highlight item from the request model.
        return apiService.createHighlightItem(request)
    }

    override fun updateHighlightItem(
        id: Int,
        request: SaveHighlightRequestModel
    ): Single<HighlightItem> {
        // Uses the same request model as `createHighlightItem`.
        return apiService.updateHighlightItem(id, request)
    }

    override fun reorderHighlightItems(request: ReorderHighlightRequestModel): Single<Response<Any?>> {
        // Item reordering and post reordering share `ReorderHighlightRequestModel`. This one has
        // no id, while the post version takes the highlight id.
        return apiService.reorderHighlightItems(request)
    }

    override fun reorderHighlightItemPosts(
        id: Int,
        request: ReorderHighlightRequestModel
    ): Single<Response<Any?>> {
        // Reorders posts within the highlight with the given id.
        return apiService.reorderHighlightItemPosts(id, request)
    }

    override fun createHighlightPhotoPost(request: SaveHighlightPhotoPostRequestModel): Single<HighlightPost> {
        // Emits the created `HighlightPost`.
        return apiService.createHighlightPhotoPost(request)
    }

    override fun deleteHighlightPhotoPost(id: Int):Single<Response<Any?>>{
        // Returns a `Response`, so an HTTP failure is read from its status.
        return apiService.deleteHighlightPhotoPost(id)
    }

    override fun deleteHighlightAttachmentPhoto(id: Int):Single<Response<Any?>>{
        // Same `Response`-based result as `deleteHighlightPhotoPost`.
        return apiService.deleteHighlightAttachmentPhoto(id)
    }

    override fun uploadHighlightAttachmentPhoto(filePart: MultipartBody.Part): Single<AttachmentFile> {
        // Uploads with only a file part, like `uploadAttachmentPhoto`, but through a separate
        // service method.
        return apiService.uploadHighlightAttachmentPhoto(filePart)
    }

    override fun sendComment(id: Long, params: ApiReqComment): Single<Any> {
        // The id is a Long; the result is untyped.
        return apiService.sendComment(id, params)
    }

    /**
     * Seen videos
     */

    override suspend fun insertSeenVideo(item: SeenVideo): Long {
        // The seen-video methods are `suspend`, so they must be called from a coroutine, unlike
        // the RxJava-based methods above.
        return seenVideoDao.insertSeenVideo(item)
    }

    override suspend fun removeSeenVideo(videoId : Int):Int{
        // Passes the video id and returns the DAO's Int result.
        return seenVideoDao.removeSeenVideo(videoId)
    }

    override suspend fun getSeenVideo(videoId: Int): SeenVideo{
        // Declared non-null, so callers get a `SeenVideo` directly without a null check.
        return seenVideoDao.getSeenVideo(videoId)
    }

    override suspend fun clearBeforeDate(date: Long): Int {
       // The Long cutoff is forwarded unchanged; its unit is whatever the DAO compares against.
       return seenVideoDao.clearBeforeDate(date)
    }

    override suspend fun updateSeenVideo(videoId: Int, duration: String): Int {
        // The duration is stored as a String, not a number.
        return seenVideoDao.updateSeenVideo(videoId,duration)
    }

    override fun videoHeartbeat(videoUUID: String?, request: ApiReqVideoHeartBeat?): Single<Response<Any?>?>? {
        // Goes through `vodApiService`. The id, the request, the `Single` and the `Response` are
        // all nullable.
        return vodApiService.videoHeartbeat(videoUUID, request)
    }
}
