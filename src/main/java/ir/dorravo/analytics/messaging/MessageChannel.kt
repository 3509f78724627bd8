package ir.dorravo.analytics.messaging

import com.squareup.moshi.Json

/**
 * Moshi maps each constant to its JSON name, such as "Push" for PUSH.
 */
enum class MessageChannel {
    @Json(name = "SMS")
    SMS,

    @Json(name = "Push")
    PUSH,

    @Json(name = "Email")
    EMAIL,
}
