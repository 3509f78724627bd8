/*
 * An action whose execution only writes a log message; it starts nothing and changes no state.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog

@JsonClass(generateAdapter = true)
internal class DismissAction : NotificationAction {

    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Dismiss Action")
    }
}
