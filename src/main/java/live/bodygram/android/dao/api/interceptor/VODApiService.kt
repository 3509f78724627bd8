/*
 * Declares one Retrofit call that posts a view heartbeat for a video, with the video's id in the
 * path. The path has no leading slash, so it resolves against the base URL's path, and the raw
 * Response is returned.
 */
package live.bodygram.android.dao.api.interceptor

import io.reactivex.rxjava3.core.Single
import live.bodygram.android.dao.entity.ApiReqVideoHeartBeat
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface VODApiService {

    @POST("api/v1/videos/{video_uuid}/views")
    fun videoHeartbeat(
            @Path("video_uuid") videoUUID: String?,
            @Body request: ApiReqVideoHeartBeat?
    ): Single<Response<Any?>?>?

}
