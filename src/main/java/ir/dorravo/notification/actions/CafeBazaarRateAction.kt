/*
 * A notification action that opens the store app's details page for this app's package, with the
 * intent restricted to that store's package.
 */
package ir.dorravo.notification.actions

import android.content.Intent
import android.net.Uri
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog

/** Opens this app's rating page in the Cafe Bazaar store app. */
@JsonClass(generateAdapter = true)
internal class CafeBazaarRateAction : NotificationAction {

    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Cafe Bazaar Rate Action")
        val context = actionContext.context
        // NEW_TASK is needed when the context is not an activity. If no activity matches,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(
            Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=" + context.packageName))
                .setPackage("com.farsitel.bazaar")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
