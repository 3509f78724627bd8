/*
 * A SystemEvent built with the name "identify" that carries one optional identity string, read and
 * written by IdentifyJsonAdapter.
 */
package ir.dorravo.analytics.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.message.SystemEvent

@JsonClass(generateAdapter = true)
internal data class Identify(
    @Json(name = "identity")
    val identity: String? = null
) : SystemEvent("identify")
