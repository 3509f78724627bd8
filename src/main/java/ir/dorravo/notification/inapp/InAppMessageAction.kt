/*
 * Moshi model of an in-app message action: the JSON keys id, close and action give an optional id,
 * a closing flag that defaults to false, and an optional NotificationAction.
 */
package ir.dorravo.notification.inapp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.actions.NotificationAction

@JsonClass(generateAdapter = true)
internal data class InAppMessageAction(
    @Json(name = "id") val id: String? = null,
    @Json(name = "close") val closing: Boolean = false,
    @Json(name = "action") val action: NotificationAction? = null
)
