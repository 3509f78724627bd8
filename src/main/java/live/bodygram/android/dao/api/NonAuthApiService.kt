/*
 * Declares Retrofit endpoints for app information, three live-class JSON files, the two OTP login
 * steps and token refresh. The Single methods are lazy Rx calls that run when subscribed. The Call
 * methods return Retrofit calls that the caller runs with execute or enqueue.
 */
package live.bodygram.android.dao.api

import io.reactivex.rxjava3.core.Single
import live.bodygram.android.dao.entity.ApiGetAppInformation
import live.bodygram.android.dao.entity.ApiReqMobileNumber
import live.bodygram.android.dao.entity.ApiReqOtpVerify
import live.bodygram.android.dao.entity.ApiResponseAuthToken
import live.bodygram.android.dao.entity.LiveClass
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface NonAuthApiService {

    @GET("/client_informations/android")
    fun getAppInformation(): Single<ApiGetAppInformation.AppInformation>

    @GET("/video/heroClass.json")
    fun getHeroLiveClass(): Call<LiveClass>

    @GET("/video/oddDayClass.json")
    fun getOddDaysLiveClass(): Call<LiveClass>

    @GET("/video/superheroClass.json")
    fun getSuperHeroLiveClass(): Call<LiveClass>

    /**
     * The reply is typed as Any, so no response model is bound to this call.
     */
    @POST("/auth/otp")
    fun getOtpCode(@Body request: ApiReqMobileNumber): Single<Any>

    @POST("/auth/otp/verify")
    fun otpVerify(@Body request: ApiReqOtpVerify): Single<ApiResponseAuthToken>

    /**
     * Sends the refresh token as a form-encoded field, not as a JSON body; a null value leaves the
     * field out.
     */
    @FormUrlEncoded
    @POST("/auth/token/refresh")
    fun refreshAuthToken(
        @Field("refresh_token") refresh_token: String?
    ): Call<ApiResponseAuthToken>
}
