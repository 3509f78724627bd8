/*
 * Retrofit interface that fetches a user's in-app messages of one type as a list.
 */
package ir.dorravo.notification.network

import ir.dorravo.notification.messages.downstream.InAppMessage
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

internal interface MessagesApi {
    @GET("/apps/{appId}/users/{userId}/messages/{type}")
    fun getInAppMessages(
        @Path("appId") appId: String,
        @Path("userId") userId: String,
        @Path("type") type: String
    ): Call<List<InAppMessage>>
}
