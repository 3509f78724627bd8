/*
 * Send urgency levels, serialized as lowercase names such as immediate.
 */
package ir.dorravo.internal.messaging

import com.squareup.moshi.Json

enum class SendPriority {
    @Json(name = "whenever") WHENEVER,
    @Json(name = "buffer") BUFFER,
    @Json(name = "immediate") IMMEDIATE
}
