/*
 * Payload classes for analytics messages, which Moshi writes under the names in their @Json
 * annotations. The string each class passes to Message or SystemEvent is the name under which
 * AnalyticsInitializer registers it. CustomEvent and Revenue carry either a slug or a name, and
 * both default to null.
 */
package ir.dorravo.analytics.messaging

import com.squareup.moshi.Json
import ir.dorravo.internal.messaging.message.Message
import ir.dorravo.internal.messaging.message.SystemEvent

/** The currencies of a revenue. */
enum class RevenueCurrency {
    IRR, USD, EUR,
}

/** An app event, by its slug or by its name, with its attributes. */
internal class CustomEvent(
    @Json(name = "slug") val slug: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "attributes") val attributes: Map<String, String>? = null,
) : Message("event")

/** A revenue, by its event's slug or name. */
internal class Revenue(
    @Json(name = "slug") val slug: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "revenue") val revenue: Double,
    @Json(name = "currency") val currency: RevenueCurrency,
) : Message("revenue")

/** Attributes of the user; a null value clears one. */
internal class UserAttributes(
    @Json(name = "attributes") val attributes: Map<String, Any?>,
) : SystemEvent("userAttributes")
