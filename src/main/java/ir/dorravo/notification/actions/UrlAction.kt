package ir.dorravo.notification.actions

import android.content.Intent
import android.net.Uri
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog

/** Opens the action's address in the app that views it (a browser for a web address). */
@JsonClass(generateAdapter = true)
class UrlAction(val url: String?) : NotificationAction {

    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Url Action")
        actionContext.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
