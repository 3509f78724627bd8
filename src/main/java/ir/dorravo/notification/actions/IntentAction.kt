package ir.dorravo.notification.actions

import android.content.Intent
import android.net.Uri
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog

/**
 * Starts the activity that the message's intent describes: its action, data address, package and
 * class (one of the app's activities, for example), and its string extras.
 */
@JsonClass(generateAdapter = true)
class IntentAction(
    val action: String? = null,
    val data: String? = null,
    val packageName: String? = null,
    val className: String? = null,
    val extras: Map<String, String> = emptyMap(),
) : NotificationAction {

    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Intent Action")
        val context = actionContext.context
        val intent = Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        data?.let { intent.data = Uri.parse(it) }
        packageName?.let { intent.setPackage(it) }
        className?.let { intent.setClassName(packageName ?: context.packageName, it) }
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        context.startActivity(intent)
    }
}
