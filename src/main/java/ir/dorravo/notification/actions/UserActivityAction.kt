package ir.dorravo.notification.actions

import android.content.Intent
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog

/**
 * Opens the app's activity that the message names by its class name ("action_data"), with the
 * message's extra (activity_extra) under that name.
 */
@JsonClass(generateAdapter = true)
class UserActivityAction(val activityExtra: String? = null, val activityClassName: String) : NotificationAction {

    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing User Activity Action")
        val context = actionContext.context
        val intent = Intent().setClassName(context, activityClassName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activityExtra?.let { intent.putExtra("activity_extra", it) }
        context.startActivity(intent)
    }
}
