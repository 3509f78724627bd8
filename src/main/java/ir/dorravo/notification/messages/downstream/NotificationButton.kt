/*
 * Declares a button's fields and their JSON keys; only action and order have defaults, which
 * NotificationButtonJsonAdapter applies when those keys are missing.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.actions.NotificationAction

@JsonClass(generateAdapter = true)
class NotificationButton(
    @Json(name = "btn_id") val id: String?,
    @Json(name = "btn_action") val action: NotificationAction = NotificationMessage.defaultAction,
    @Json(name = "btn_content") val text: String?,
    @Json(name = "btn_icon") val icon: String?,
    @Json(name = "btn_order") val order: Int = 0,
)
