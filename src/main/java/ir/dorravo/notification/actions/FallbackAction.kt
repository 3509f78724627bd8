package ir.dorravo.notification.actions

import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog

/**
 * Stands for an action that could not be read, so that the rest of its message still shows; a tap
 * does what a message without an action does: it opens the app.
 */
@JsonClass(generateAdapter = true)
class FallbackAction : NotificationAction {

    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Fallback Action")
        AppAction().execute(actionContext)
    }
}
