package ir.dorravo.notification.actions

import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog

@JsonClass(generateAdapter = true)
internal class AppAction : NotificationAction {

    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing App Action")
        val context = actionContext.context
        // The launch intent can be null when the package has no launcher activity; it is passed on
        // unchecked.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // Starting from a non-activity context may need a new-task flag, which this intent does
        // not set.
        context.startActivity(intent)
    }
}
