package ir.dorravo.notification.actions

import android.content.Intent
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog

@JsonClass(generateAdapter = true)
internal class AppAction : NotificationAction {

    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing App Action")
        val context = actionContext.context
        // The launch intent can be null when the package has no launcher activity; nothing is
        // started then.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        // Starting from a non-activity context needs a new-task flag, which is set here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
