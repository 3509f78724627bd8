/*
 * Declares REST endpoints as a Retrofit interface whose RxJava sources send the request only when
 * subscribed. Paths that start with a slash resolve against the base URL's host root. The bare
 * "{...}" paths instead take a whole resource path, such as an IRI from an earlier response,
 * inserted unencoded so its slashes survive. Query arguments passed as null are left out of the
 * URL, which is how callers drop optional filters such as date bounds. Most calls emit the parsed
 * body and signal an error on a non-2xx status; those typed with Response emit the raw response
 * for any status, leaving the check to the caller.
 */
package live.bodygram.android.dao.api

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import live.bodygram.android.dao.entity.ApiGetArticlesModel
import live.bodygram.android.dao.entity.ApiGetMeasurementsModel
import live.bodygram.android.dao.entity.ApiGetMeasurementsModel.Measurement
import live.bodygram.android.dao.entity.ApiGetMeasurementsModel.MeasurementsList
import live.bodygram.android.dao.entity.ApiGetSprintsModel
import live.bodygram.android.dao.entity.ApiGetSprintsReportImagesModel
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel.SprintReport
import live.bodygram.android.dao.entity.ApiGetTasksModel
import live.bodygram.android.dao.entity.ApiReqBodyMeasurement
import live.bodygram.android.dao.entity.ApiReqComment
import live.bodygram.android.dao.entity.ApiReqPostTaskStatus
import live.bodygram.android.dao.entity.ApiReqSprintReportDone
import live.bodygram.android.dao.entity.ApiReqSprintReports
import live.bodygram.android.dao.entity.ApiReqSurveyAnswer
import live.bodygram.android.dao.entity.ApiReqSurveyResponse
import live.bodygram.android.dao.entity.ApiReqUserUpdate
import live.bodygram.android.dao.entity.AttachmentFile
import live.bodygram.android.dao.entity.Content
import live.bodygram.android.dao.entity.ConversationItem
import live.bodygram.android.dao.entity.ConversationMember
import live.bodygram.android.dao.entity.ConversationMessageItem
import live.bodygram.android.dao.entity.CreateConversationRequestModel
import live.bodygram.android.dao.entity.DebitCard
import live.bodygram.android.dao.entity.DeviceModel
import live.bodygram.android.dao.entity.HighlightItem
import live.bodygram.android.dao.entity.HighlightPost
import live.bodygram.android.dao.entity.MakeDayReportsRequestModel
import live.bodygram.android.dao.entity.MakeOrderRequestModel
import live.bodygram.android.dao.entity.MakePaymentRequestModel
import live.bodygram.android.dao.entity.MakeTaskReportsRequestModel
import live.bodygram.android.dao.entity.Order
import live.bodygram.android.dao.entity.OrdersResponseContainer
import live.bodygram.android.dao.entity.PaymentImage
import live.bodygram.android.dao.entity.PostItem
import live.bodygram.android.dao.entity.ReorderHighlightRequestModel
import live.bodygram.android.dao.entity.ReportedTaskItem
import live.bodygram.android.dao.entity.ResponseContainer
import live.bodygram.android.dao.entity.SaveHighlightPhotoPostRequestModel
import live.bodygram.android.dao.entity.SaveHighlightRequestModel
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
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    @GET("/surveys/current")
    fun getCurrentSurvey(): Single<Survey>

    /**
     * id is a complete resource path rather than a number; with encoded set to true a value like
     * "/conversation_members/7" becomes the request path exactly as given.
     */
    @GET("{id_iri}")
    fun getConversationMembersDetail(
        @Path(value = "id_iri", encoded = true) id: String
    ): Single<ConversationMember>

    /**
     * orderBy defaults to "desc" but the parameters after it have no defaults, so Kotlin callers
     * must use named arguments to skip it. Passing null for createdAtBefore, createdAtAfter or
     * conversation omits that filter. Giving both dates bounds a time window, with strictly_after
     * excluding the lower edge.
     */
    @GET("/messages")
    fun getMessages(
        @Query("order[id]") orderBy: String = "desc",
        @Query("createdAt[before]") createdAtBefore: String?,
        @Query("createdAt[strictly_after]") createdAtAfter: String?,
        @Query("conversation") conversation: String?,
        @Query("page") page: Int,
        @Query("itemsPerPage") pageSize: Int
    ): Single<ResponseContainer<List<ConversationMessageItem>>>

    /**
     * Creates a task status; editTask below sends the same request model to an existing one by id,
     * and both emit the stored task.
     */
    @POST("/task_statuses")
    fun postTask(@Body request: ApiReqPostTaskStatus): Single<ApiGetTasksModel.Task>

    @PUT("/task_statuses/{task_id}")
    fun editTask(
        @Path("task_id") taskId: Int,
        @Body request: ApiReqPostTaskStatus
    ): Single<ApiGetTasksModel.Task>

    /**
     * A null dateAfter or dateBefore leaves that side of the date range open; order is sent as
     * given as the sort direction on task.
     */
    @GET("/task_statuses")
    fun getTasks(
        @Query("order[task]") order: String,
        @Query("date[after]") dateAfter: String?,
        @Query("date[before]") dateBefore: String?
    ): Single<ApiGetTasksModel.ApiResponseGetTasks>

    @GET("/payment_images/{id}")
    fun getBankReceiptImage(
        @Path("id") id: String
    ): Single<ApiGetSprintsReportImagesModel>

    /**
     * Filters report images by the numeric id of their sprint report; the response model is shared
     * with getBankReceiptImage.
     */
    @GET("/report_images")
    fun getUserImage(
        @Query("sprintReport") id: Long
    ): Single<ApiGetSprintsReportImagesModel>


    @POST("/orders")
    fun makeOrder(
        @Body request: MakeOrderRequestModel
    ): Single<Order>

    @GET("/responses/current")
    fun getUserSurveyResponse(): Single<SurveyUserResponse>

    /**
     * orderId_IRI must be the full order path, inserted unencoded, while editOrder below takes the
     * numeric id instead.
     */
    @GET("{orderIdIRI}")
    fun getOrderById(@Path("orderIdIRI", encoded = true) orderId_IRI: String): Single<Order>

    @PUT("/orders/{id}")
    fun editOrder(
        @Path("id") orderId: Int,
        @Body request: MakeOrderRequestModel
    ): Single<Order>

    @GET("/debit_cards")
    fun getDebitCardNumbers(
        @Query("isActive") isActive: Boolean,
        @Query("levels.name") level: String
    ): Single<ResponseContainer<List<DebitCard>>>

    /**
     * Each element of status becomes its own "status[]" parameter, so ["Pending", "Delivered"]
     * matches either one; a null list or null dates drop those filters.
     */
    @GET("/orders")
    fun getOrders(
        @Query("user") userId: Int,
        @Query("createdAt[after]") start: String?,
        @Query("createdAt[before]") end: String?,
        @Query("status[]") status: List<String>?
    ): Single<OrdersResponseContainer>

    /**
     * The fixed status=Pending query is kept and the user parameter is appended, giving
     * "/orders?status=Pending&user=12" for user 12.
     */
    @GET("/orders?status=Pending")
    fun getPendingOrder(@Query("user") userId: Int): Single<OrdersResponseContainer>


    /**
     * The first date argument fills createdAt[after], the lower bound, and the second fills
     * createdAt[before], the upper bound. Both are sent without URL encoding, so a '+' in a
     * time-zone offset must already be written as %2B or it reads as a space. status defaults to
     * "Delivered"; passing null removes that filter.
     */
    @GET("/orders")
    fun getSprintReportOrders(
        @Query("user") userId: Int,
        @Query("createdAt[after]", encoded = true) endDate: String?,
        @Query("createdAt[before]", encoded = true) startDate: String?,
        @Query("status") status: String? = "Delivered"
    ): Single<OrdersResponseContainer>


    @GET("/articles")
    fun getArticles(
        @Query("page") page: Int,
        @Query("itemsPerPage") itemsPerPage: Int
    ): Single<ApiGetArticlesModel.Articles>

    /**
     * Page and size are fixed in the path, so only page 1 with 30 published posts per page is ever
     * requested.
     */
    @GET("/posts?isPublished=true&page=1&itemsPerPage=30")
    fun getPosts(): Single<ResponseContainer<List<PostItem>>>

    /**
     * date caps sprint.expiresAt and is sent unencoded; order sets the direction on sprint start,
     * and page with pageSize selects the slice.
     */
    @GET("/sprint_reports")
    fun getSprintsReports(
        @Query("user") userId: Int,
        @Query("sprint.expiresAt[before]", encoded = true) date: String?,
        @Query("order[sprint.startsAt]") order: String,
        @Query("page") page: Int,
        @Query("itemsPerPage") pageSize: Int
    ): Single<ApiGetSprintsReportsModel.SprintsReports>

    @GET("/sprints")
    fun getSprints(): Single<ApiGetSprintsModel.Sprints>

    @GET("/sprints/previous")
    fun getPreviousSprint(): Single<SprintModel>

    @GET("/sprints/current")
    fun getCurrentSprint(): Single<SprintModel>

    /**
     * The response body is not modelled as any specific type, so callers learn only whether the
     * call succeeded.
     */
    @POST("/responses")
    fun createResponse(@Body request: ApiReqSurveyResponse): Single<Any>

    /**
     * Replaces an existing answer by id; sendSingleChoiceAnswer creates a new one from the same
     * request model.
     */
    @PUT("/single_choice_answers/{id}")
    fun editSingleChoiceAnswer(
        @Path("id") answerId: Int,
        @Body request: ApiReqSurveyAnswer
    ): Single<SentAnswerResponse>

    @POST("/single_choice_answers")
    fun sendSingleChoiceAnswer(@Body request: ApiReqSurveyAnswer): Single<SentAnswerResponse>

    @POST("/body_measurements")
    fun sendBodyMeasurement(@Body request: ApiReqBodyMeasurement): Single<Measurement>

    @PUT("/body_measurements/{id}")
    fun editBodyMeasurement(
        @Path("id") id: Long,
        @Body request: ApiReqBodyMeasurement
    ): Single<Measurement>


    @POST("/sprint_reports")
    fun makeSprintReport(@Body request: ApiReqSprintReports): Single<SprintReport>

    @GET("/sprint_reports/previous")
    fun getPreviousSprintReport(): Single<SprintReport>

    @GET("/sprint_reports/current")
    fun getCurrentSprintReport(): Single<SprintReport>

    /**
     * Sent as multipart form data: sprintReport and title become named text parts, while filePart
     * must carry its own part name and file name because its annotation gives none.
     */
    @POST("/report_images")
    @Multipart
    fun uploadUserImage(
        @Part("sprintReport") sprintReport: RequestBody,
        @Part("title") title: RequestBody,
        @Part filePart: MultipartBody.Part
    ): Single<SprintImage>

    /**
     * The fixed ascending order on startsAt is kept alongside the query parameters; with the
     * defaults only isOrderable=true is added, because the null date is omitted.
     */
    @GET("/sprints?order[startsAt]=asc")
    fun getAvailableSprints(
        @Query("startsAt[after]", encoded = true) date: String? = null,
        @Query("isOrderable") orderable: Boolean = true
    ): Single<ApiGetSprintsModel.Sprints>

    /**
     * A null date drops the lower bound on sprint start, returning subscriptions of every start
     * date for the user; the date is sent unencoded.
     */
    @GET("/subscriptions")
    fun getSubscribedSprints(
        @Query("user") userId: Int,
        @Query("sprint.startsAt[after]", encoded = true) date: String?
    ): Single<SubscribedSprintsResponse>

    @GET("/sprint_reports/{id}")
    fun getSprintReportById(
        @Path("id") id: Long
    ): Single<SprintReport>

    /**
     * Sorts each user's measurements by the start date of the sprint their report belongs to, in
     * the given direction, one page at a time.
     */
    @GET("/body_measurements")
    fun getMeasurements(
        @Query("sprintReport.user") userId: Int,
        @Query("order[sprintReport.sprint.startsAt]") order: String,
        @Query("page") page: Int,
        @Query("itemsPerPage") pageSize: Int
    ): Single<MeasurementsList>

    /**
     * sendComment and setSprintReportDone both PUT to the same sprint report resource and differ
     * only in their request model; neither models the response.
     */
    @PUT("/sprint_reports/{id}")
    fun sendComment(
        @Path("id") id: Long,
        @Body params: ApiReqComment
    ): Single<Any>

    @PUT("/sprint_reports/{id}")
    fun setSprintReportDone(
        @Path("id") id: Long,
        @Body params: ApiReqSprintReportDone
    ): Single<Any>

    /**
     * One file part that must carry its own name; the emitted PaymentImage holds the id later used
     * by getBankReceiptImage or deleteBankReceiptImage.
     */
    @POST("/payment_images")
    @Multipart
    fun uploadBankReceiptImage(
        @Part filePart: MultipartBody.Part
    ): Single<PaymentImage>

    /**
     * Wrapped in Response so a non-2xx reply arrives as a value rather than an error, and the
     * caller must check its status; Void? means no body is parsed.
     */
    @DELETE("/payment_images/{id}")
    fun deleteBankReceiptImage(@Path("id") id: Long): Observable<Response<Void?>>

    @PUT("/users/{user_id}")
    fun updateUser(
        @Path("user_id") userId: Int,
        @Body request: ApiReqUserUpdate
    ): Single<User>

    /**
     * Same shape as deleteBankReceiptImage: one Response item whose status the caller must
     * inspect.
     */
    @DELETE("/report_images/{id}")
    fun deleteUserImage(@Path("id") id: Long): Observable<Response<Void?>>

    @GET("/users/{user_id}")
    fun getUser(@Path("user_id") userId: Int): Single<User>

    @GET("/days/{dayId}")
    fun getSprintDay(@Path("dayId") dayId: Int): Single<SprintsDay>

    /**
     * Posts a day report and emits the created item.
     */
    @POST("/day_reports")
    fun makeDayReports(@Body request: MakeDayReportsRequestModel): Single<SprintReportItem>

    /**
     * Looks up conversations that include the given member's user id; the list may be empty when
     * none exists.
     */
    @GET("/conversations")
    fun getConversationByMembersId(
        @Query("members.user") memberId: Int
    ): Single<ResponseContainer<List<ConversationItem>>>

    /**
     * Creates a conversation through the direct-conversation endpoint and emits it as a general
     * ConversationItem.
     */
    @POST("/conversation_directs")
    fun createConversation(@Body request: CreateConversationRequestModel): Single<ConversationItem>

    /**
     * The fixed exists[lastMessage]=true filter keeps only conversations that already have a
     * message. onlyBookmarked and unRead default to null and are then left out, so no filtering
     * happens on them.
     */
    @GET("/conversations?exists[lastMessage]=true")
    fun getConversations(
        @Query("members.user") userId: Int,
        @Query("members.bookmarked") onlyBookmarked: Boolean? = null,
        @Query("unread") unRead: Boolean? = null,
        @Query("page") page: Int,
        @Query("itemsPerPage") pageSize: Int
    ): Single<ResponseContainer<List<ConversationItem>>>

    @POST("/message_texts")
    fun sendTextMessage(@Body request: SendTextMessageRequestModel): Single<ConversationMessageItem>

    /**
     * Photo and voice messages share one request model and differ only in endpoint.
     */
    @POST("/message_photos")
    fun sendPhotoMessage(@Body request: SendAttachmentMessageRequestModel): Single<ConversationMessageItem>

    @POST("/message_voices")
    fun sendVoiceMessage(@Body request: SendAttachmentMessageRequestModel): Single<ConversationMessageItem>

    @POST("/attachment_photos")
    @Multipart
    fun uploadAttachmentPhoto(@Part filePart: MultipartBody.Part): Single<AttachmentFile>

    /**
     * duration travels as a separate named text part next to the self-named file part.
     */
    @POST("/attachment_voices")
    @Multipart
    fun uploadAttachmentVoices(
        @Part filePart: MultipartBody.Part,
        @Part("duration") durationRequest: RequestBody
    ): Single<AttachmentFile>

    @GET("/conversations/{conversationId}")
    fun getConversationById(@Path("conversationId") conversationId: Int): Single<ConversationItem>

    /**
     * iriId is the message's complete path, inserted unencoded; the result is a Response, so a
     * failed status arrives as a value and not as an error.
     */
    @DELETE("{IRI_Id}")
    fun deleteMessage(@Path("IRI_Id", encoded = true) iriId: String): Single<Response<Any?>>

    @PUT("/conversation_members/{id}")
    fun updateConversationState(
        @Path("id") id: Int,
        @Body request: UpdateConversationStateRequestModel
    ): Single<ConversationMember>

    /**
     * insertDevice creates a device record and editDevice replaces one by its string id; both
     * discard the response body.
     */
    @POST("/devices")
    fun insertDevice(@Body request: DeviceModel): Single<Any>

    @PUT("/devices/{id}")
    fun editDevice(
        @Path("id") id: String,
        @Body request: DeviceModel
    ): Single<Any>

    /**
     * Replaces a transfer payment by numeric id; makePayment below creates one, and both use the
     * same request model.
     */
    @PUT("/transfer_payments/{id}")
    fun editPayment(
        @Path("id") paymentID: Int,
        @Body request: MakePaymentRequestModel
    ): Single<Any>

    @POST("/transfer_payments")
    fun makePayment(@Body request: MakePaymentRequestModel): Single<Any>

    /**
     * pagination=false is sent with every call to request the whole list at once instead of a
     * single page.
     */
    @GET("/contents?pagination=false")
    fun getContents(): Single<ResponseContainer<List<Content>>>

    /**
     * PUTs the watch percentage to the day report identified by the day argument and returns the
     * raw Response for the caller to check.
     */
    @PUT("/day_reports/{day}")
    fun trackTheVideoWatchPercentage(
        @Path("day") id: Int,
        @Body request: VideoWatchPercentModel
    ): Single<Response<Any?>>

    /**
     * Numeric and boolean task reports use separate endpoints but share one request model, each
     * with a POST to create and a PUT by id to update.
     */
    @POST("/numeric_task_reports")
    fun makeNumericTaskReport(@Body request: MakeTaskReportsRequestModel): Single<ReportedTaskItem>

    @PUT("/numeric_task_reports/{id}")
    fun updateNumericTaskReport(
        @Path("id") id: Int,
        @Body request: MakeTaskReportsRequestModel
    ): Single<ReportedTaskItem>

    @POST("/boolean_task_reports")
    fun makeBooleanTaskReport(@Body request: MakeTaskReportsRequestModel): Single<ReportedTaskItem>

    @PUT("/boolean_task_reports/{id}")
    fun updateBooleanTaskReport(
        @Path("id") id: Int,
        @Body request: MakeTaskReportsRequestModel
    ): Single<ReportedTaskItem>

    /**
     * A null isPublished omits the filter, so published and unpublished highlights both come back;
     * page defaults to 1 and size to 30.
     */
    @GET("/highlights")
    fun getHighlights(
        @Query("isPublished") isPublished: Boolean? = null,
        @Query("page") page: Int = 1,
        @Query("itemsPerPage") itemsPerPage: Int = 30
    ): Single<ResponseContainer<List<HighlightItem>>>

    @PUT("/highlights/{id}")
    fun updateHighlightItem(
        @Path("id") id: Int,
        @Body request: SaveHighlightRequestModel
    ): Single<HighlightItem>

    @POST("/highlights")
    fun createHighlightItem(@Body request: SaveHighlightRequestModel): Single<HighlightItem>

    /**
     * Lists the posts inside one highlight, paged with the same defaults as getHighlights.
     */
    @GET("/highlights/{id}/items")
    fun getHighlightItemPosts(
        @Path("id") id: Int,
        @Query("page") page: Int = 1,
        @Query("itemsPerPage") itemsPerPage: Int = 30
    ): Single<ResponseContainer<List<HighlightPost>>>


    /**
     * Multipart upload with one self-named file part; its path prefix is "/highlight/", which
     * differs from the "/highlights/" used elsewhere.
     */
    @POST("/highlight/highlight_attachment_photos")
    @Multipart
    fun uploadHighlightAttachmentPhoto(@Part filePart: MultipartBody.Part): Single<AttachmentFile>


    /**
     * Creates a photo post from the request model and emits it; deleteHighlightPhotoPost removes
     * one by id and returns the raw Response.
     */
    @POST("/highlight_item_photos")
    fun createHighlightPhotoPost(@Body request: SaveHighlightPhotoPostRequestModel): Single<HighlightPost>

    @DELETE("/highlight_item_photos/{id}")
    fun deleteHighlightPhotoPost(@Path("id") id: Int): Single<Response<Any?>>


    /**
     * Deletes an uploaded highlight photo by id under the same "/highlight/" prefix as its upload.
     */
    @DELETE("/highlight/highlight_attachment_photos/{id}")
    fun deleteHighlightAttachmentPhoto(@Path("id") id: Int): Single<Response<Any?>>

    /**
     * Reorders whole highlights, while reorderHighlightItemPosts reorders the posts inside one
     * highlight; both reuse ReorderHighlightRequestModel and return the raw Response.
     */
    @POST("/highlights/reorder")
    fun reorderHighlightItems(@Body request: ReorderHighlightRequestModel): Single<Response<Any?>>

    @POST("/highlights/{id}/items/reorder")
    fun reorderHighlightItemPosts(
        @Path("id") id: Int,
        @Body request: ReorderHighlightRequestModel
    ): Single<Response<Any?>>

}
