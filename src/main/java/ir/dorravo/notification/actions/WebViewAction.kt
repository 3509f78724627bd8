/*
 * Opens a web page from a notification. When executed with a URL that isValidWebUrl accepts, it
 * starts WebViewActivity and hands it the URL and the original message id; otherwise it only logs.
 */
package ir.dorravo.notification.actions

import android.content.Intent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.ui.WebViewActivity
import ir.dorravo.notification.utils.isValidWebUrl

@JsonClass(generateAdapter = true)
class WebViewAction(
    @Json(name = "url")
    val webUrl: String? = null,
) : NotificationAction {

    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing WebView Action")
        if (isValidWebUrl(webUrl)) {
            val intent = Intent(actionContext.context, WebViewActivity::class.java)
            // NEW_TASK lets the activity start from a context that is not an Activity, and
            // NO_HISTORY keeps it out of the back stack once the user leaves.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.putExtra("webview_url", webUrl)
            intent.putExtra("original_msg_id", actionContext.originalMsgId)
            intent.action = "ir.dorravo.SHOW_WEBVIEW"
            actionContext.context.startActivity(intent)
        }
    }

}
