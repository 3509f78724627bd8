package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.JsonClass
import ir.dorravo.notification.actions.AppAction
import ir.dorravo.notification.actions.NotificationAction
import ir.dorravo.utils.common.Time
import java.util.Date

/**
 * A downstream notification (message types 1 and 30), in the order of its JSON adapter. Only
 * track_id is required; a message without an action opens the app, and one that says nothing
 * else is shown once, with no buttons.
 */
@JsonClass(generateAdapter = true)
class NotificationMessage(
    @JvmField val messageId: String,
    val title: String? = null,
    val content: String? = null,
    val bigTitle: String? = null,
    val bigContent: String? = null,
    val summary: String? = null,
    val imageUrl: String? = null,
    val iconUrl: String? = null,
    val smallIcon: String? = null,
    val smallIconUrl: String? = null,
    val bigIconUrl: String? = null,
    val buttons: List<NotificationButton> = emptyList(),
    val action: NotificationAction = defaultAction,
    val priority: Int = 0,
    val useMetrixNotificationIcon: Boolean = false,
    val ledColor: String? = null,
    val ledOnTime: Int = 0,
    val ledOffTime: Int = 0,
    val wakeScreen: Boolean = false,
    val ticker: String? = null,
    val soundUrl: String? = null,
    val showNotification: Boolean = true,
    val justImgUrl: String? = null,
    val permanentPush: Boolean = false,
    val forcePublish: Boolean = false,
    val notifChannelId: String? = null,
    val cancelUpdate: String? = null,
    val delayUntil: String? = null,
    val delay: Time? = null,
    val oneTimeKey: String? = null,
    @JvmField val tag: String? = null,
    @JvmField val scheduledTime: Date? = null,
    val updateToAppVersion: Long? = null,
    val badgeState: Int? = null,
    val customContent: Map<String, Any?>? = null,
    val allowDuplicates: Boolean = false,
) {
    companion object {
        /** The action of a message or button that names none: open the app. */
        @JvmField
        val defaultAction: NotificationAction = AppAction()
    }
}
