/*
 * An action that opens PopupDialogActivity to show a dialog with a title, content, optional icon
 * URL, buttons and inputs. On execute it serializes itself and, when present, the triggering
 * notification to JSON strings. It puts them in the intent extras "data_action" and
 * "data_notification", then starts the activity.
 */
package ir.dorravo.notification.actions

import android.content.Intent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.messages.downstream.NotificationButton
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.messages.downstream.NotificationMessageJsonAdapter
import ir.dorravo.notification.ui.PopupDialogActivity

/**
 * If the JSON omits buttons or inputs, they default to empty lists, and the icon URL defaults to
 * null.
 */
@JsonClass(generateAdapter = true)
internal class DialogAction(
    @Json(name = "title") val title: String?,
    @Json(name = "content") val content: String?,
    @Json(name = "icon") val iconUrl: String? = null,
    @Json(name = "buttons") val buttons: List<NotificationButton> = listOf(),
    @Json(name = "inputs") val inputs: List<String> = listOf()
) :
    NotificationAction {

    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Dialog Action")
        val context = actionContext.context
        val intent = Intent(context, PopupDialogActivity::class.java)
        // The new-task flag lets the activity start from the plain context. NO_HISTORY drops the
        // dialog from the back stack once the user leaves it, and EXCLUDE_FROM_RECENTS keeps it
        // out of the recent-apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        // The receiving activity gets this fixed action string together with the extras.
        intent.action = "ir.dorravo.OPEN_DIALOG"
        // Serialize the action and the notification to attach them to the final intent
        val actionAdapter: JsonAdapter<DialogAction> = actionContext.moshi.adapter(DialogAction::class.java)
        // The notification adapter is built directly around the Moshi instance held by
        // actionContext.moshi, rather than being looked up.
        val notificationAdapter: JsonAdapter<NotificationMessage> = NotificationMessageJsonAdapter(
            actionContext.moshi.moshi
        )
        val serializedAction = actionAdapter.toJson(this)
        intent.putExtra("data_action", serializedAction)
        // Without a notification message, the "data_notification" extra is absent, so whoever
        // reads the intent must allow for that.
        actionContext.notificationMessage?.let {
            val serializedNotification = notificationAdapter.toJson(it)
            intent.putExtra("data_notification", serializedNotification)
        }
        context.startActivity(intent)
    }

    companion object {
        /** The cache folder of the dialogs' icons, downloaded with their notification. */
        const val ICON_FOLDER = "dialog_icons"
    }
}
