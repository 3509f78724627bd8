/*
 * Wraps the core's Retrofit service. identify and sendParcel each return an unexecuted Call for
 * the caller to run, and the parcel body is serialized here.
 */
package ir.dorravo.network

import com.squareup.moshi.Json
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.messaging.Parcel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The SDK's HTTP client, shared by its services. */
internal val okHttpClient: OkHttpClient by lazy { OkHttpClient() }

/**
 * The core's calls to the SDK server: the user's identification and the parcels of messages.
 * The server's address is the setting `dorravo.core.url`.
 */
internal class NetworkCourier(private val moshi: MetrixMoshi) {
    private val api: CoreApi by lazy {
        // The system property is read once, on first use, and the default applies only when it is
        // unset. Retrofit needs the base URL to end in a slash.
        ServiceGenerator.createService(System.getProperty("dorravo.core.url", "https://gateway.example/"), CoreApi::class.java, moshi)
    }

    /**
     * No request is sent until the Call is executed or enqueued.
     */
    fun identify(model: IdentificationModel): Call<IdentificationResponse> = api.identify(model)

    /**
     * The body is built with Parcel.Adapter on the plain Moshi, not by Retrofit's converter, and
     * is sent as application/json.
     */
    fun sendParcel(parcel: Parcel): Call<ResponseBody> =
        api.postParcel(Parcel.Adapter(moshi.moshi).toJson(parcel).toRequestBody("application/json".toMediaType()))

    interface CoreApi {
        // The paths are relative, so they are appended to the base URL's path.
        @POST("identify")
        fun identify(@Body model: IdentificationModel): Call<IdentificationResponse>

        @POST("parcels")
        fun postParcel(@Body parcel: RequestBody): Call<ResponseBody>
    }
}

/** What the SDK knows of its user and device, sent to have the user identified. */
internal data class IdentificationModel(
    val userId: String,
    val automationUserId: String,
    val customUserId: String,
    val sdkUserId: String,
    val aaid: String?,
    val adId: String?,
    val fbAttributionId: String?,
    val model: String?,
    val vendor: String?,
    val hardwareId: String?,
    val attributes: Map<String, Any>,
)

/** The ids that the server gives the user. */
internal data class IdentificationResponse(
    @Json(name = "userId") val userId: String,
    @Json(name = "automationUserId") val automationUserId: String?,
)

/** A call that the server answered with an error status. */
class NetworkFailureResponseException(request: String, val code: Int) : Exception("Request $request failed with status $code")
