/*
 * Declares Retrofit endpoints for payments: fetching and deleting a payment, creating online,
 * Myket and free-trial payments, listing default payment methods, and verifying and updating Myket
 * payments. Most methods return Rx Singles that send the request when subscribed. Brace segments
 * in the paths are filled from the matching @Path parameters.
 */
package live.bodygram.android.dao.api

import io.reactivex.rxjava3.core.Single
import live.bodygram.android.dao.entity.CreateFreeTrialRequestModel
import live.bodygram.android.dao.entity.CreateMyketPaymentRequestModel
import live.bodygram.android.dao.entity.CreateOnlinePaymentRequestModel
import live.bodygram.android.dao.entity.FreeTrialPaymentMethod
import live.bodygram.android.dao.entity.OnlinePaymentMethod
import live.bodygram.android.dao.entity.PaymentMethod
import live.bodygram.android.dao.entity.ResponseContainer
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

interface PaymentApiService {

    @GET("/payments/{id}")
    fun getPaymentDetailById(@Path("id") id: String?): Single<OnlinePaymentMethod>

    /**
     * One method serves several payment kinds: the type becomes the whole first path segment, so
     * type "x" posts to "/x".
     */
    @POST("/{payment_type}")
    fun createOnlinePaymentRequest(
        @Path("payment_type") type: String?,
        @Body request: CreateOnlinePaymentRequestModel?
    ): Single<OnlinePaymentMethod>

    @POST("/myket_payments")
    fun createMyketPayment(
        @Body request: CreateMyketPaymentRequestModel?
    ): Single<OnlinePaymentMethod>

    /**
     * The isDefault=true filter is fixed in the path, and the list arrives wrapped in
     * ResponseContainer.
     */
    @GET("/payment_methods?isDefault=true")
    fun getPaymentMethods(): Single<ResponseContainer<List<PaymentMethod?>?>?>

    /**
     * With encoded = true the value is inserted without escaping its slashes, so a full resource
     * path such as "/payments/7" becomes the request path itself.
     */
    @DELETE("{iri_id}")
    fun deletePayment(@Path(encoded = true, value = "iri_id") iri_id: String?): Single<Response<Void?>?>?

    @POST("/free_payments")
    fun createFreeTrialRequest(@Body request: CreateFreeTrialRequestModel?): Single<FreeTrialPaymentMethod>


    /**
     * The body defaults to a new Any(), so callers can pass only the id and the POST still carries
     * a body.
     */
    @POST("/myket_payments/{id}/verify")
    fun verifyMyketPayment(
        @Path("id") id: Int,
        @Body json: Any? = Any(),
    ): Single<OnlinePaymentMethod?>?

    @POST
    fun verifyPayemnt(
        @Url fullUrl: String?,
        @Body json: Any? = Any()
    ): Single<OnlinePaymentMethod>?

    @PUT("/myket_payments/{id}")
    fun updateMyketPayment(@Path("id") id: Int, @Body request: CreateMyketPaymentRequestModel?,): Single<OnlinePaymentMethod?>?

}
