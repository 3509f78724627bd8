/*
 * Push-notification tracking event passing "trackPushNotification" to SystemEvent; name and
 * messageId serialize as action and trackId, and data is optional and defaults to null.
 */
package ir.dorravo.notification.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.message.SystemEvent

@JsonClass(generateAdapter = true)
data class TrackNotification(
    @Json(name = "action")
    val name: String,
    @Json(name = "trackId")
    val messageId: String,
    @Json(name = "data")
    val data: Map<String, String>? = null
) : SystemEvent("trackPushNotification")
