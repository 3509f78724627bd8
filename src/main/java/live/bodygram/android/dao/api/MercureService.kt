/*
 * Declares a Retrofit call that opens a long-lived server-sent event subscription to one topic,
 * with the body read as it arrives.
 */
package live.bodygram.android.dao.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Streaming

interface MercureService {
    @Streaming
    @Headers("Accept: text/event-stream")
    @GET("mercure")
    fun subscribeTopic(@Query("topic") topic: String): Call<ResponseBody?>
}
