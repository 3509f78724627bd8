package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Original JSON format:
 * {
 *     "id": <NOTIFICATION_ID>
 * }
 * */
@JsonClass(generateAdapter = true)
class CancelNotificationMessage(
        @Json(name = "id") @JvmField val notificationId: String
)
