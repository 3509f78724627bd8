package ir.dorravo.internal.messaging

import com.squareup.moshi.Json
import ir.dorravo.internal.messaging.message.Message

/** The device's push token, sent up so the server can reach the device. */
class FCMToken(
    @Json(name = "token")
    val token: String,
) : Message("fcmToken")

/** Announced after a message is stored, with the priority it asks to be sent with. */
class SendPriorityChanged(val sendPriority: SendPriority)
